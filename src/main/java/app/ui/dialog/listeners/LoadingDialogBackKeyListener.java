package app.ui.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.quavidex.ubetter.common.dialog.LoadingDialogFragment;

//物理返回键关闭弹窗
public final class LoadingDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final LoadingDialogFragment dialog;
    public LoadingDialogBackKeyListener(final LoadingDialogFragment dialog) { this.dialog = dialog; }
    @Override public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        final DialogFragment fragment = dialog;
        boolean consumeByThis = false;
        // Only the key-down of the back key (code 4) dismisses, so one press closes the dialog
        // once. Other keys return false and are not consumed.
        if (keyEvent.getAction() == 0 && keyCode == 4) {
            consumeByThis = true;
            fragment.dismissAllowingStateLoss();
        }
        return consumeByThis;
    }
}
