/*
 * Links the new-version dialog to the installer: when the dialog calls onUpdate, the activity and
 * the file from the update details captured at construction are passed to
 * ApkInstaller.downloadApk.
 */
package app.ui.listeners;

import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;

import app.common.base.core.update.ApkInstaller;

/**
 * 下载升级监听
 */
public final class UpdateDialogListener implements NewVersionFragment.UpdateListener {

    public final MainActivity activity;
    public final QuaviDexUpdateApkMessage.UpdatesBean updateBean;

    public UpdateDialogListener(final MainActivity activity,
                                final QuaviDexUpdateApkMessage.UpdatesBean updateBean) {
        this.activity = activity;
        this.updateBean = updateBean;
    }

    @Override
    public final void onUpdate() {
        // The bean is the one UpdateCallback received, so this file matches pendingUpdateFile.
        ApkInstaller.downloadApk(activity, updateBean.getFile());
    }
}
