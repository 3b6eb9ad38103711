/*
 * Receives the update details from the HTTP update check and keeps the file value on the
 * application instance. It then shows a NewVersionFragment on MainActivity and gives it an
 * UpdateDialogListener that downloads that same file if the user accepts.
 */
package app.ui.listeners;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;

/**
 * 检查版本 更新监听
 */
public final class UpdateCallback implements HttpReqManager.GainApkMessage {

    public final MainActivity activity;

    public UpdateCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void gainApkMessage(final QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        CEyeApplication.instance.pendingUpdateFile = updatesBean.getFile();
        final NewVersionFragment fragment = new NewVersionFragment();
        // The reply may come after the user left Main: the dialog then shows on return.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        // A commit only schedules the transaction, so the listener is set before the fragment is
        // attached.
        fragment.updateListener = new UpdateDialogListener(activity, updatesBean);
    }
}
