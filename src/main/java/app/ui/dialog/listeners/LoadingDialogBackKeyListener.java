package app.ui.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quavidex.ubetter.common.dialog.LoadingDialogFragment;

//物理返回键关闭弹窗
public final class LoadingDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final LoadingDialogFragment dialog;
    public LoadingDialogBackKeyListener(final LoadingDialogFragment dialog) { this.dialog = dialog; }
    @Override public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        boolean consumeByThis = false;
        // Only the key-down of the back key dismisses, so one press closes the dialog
        // once. Other keys return false and are not consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            consumeByThis = true;
            dialog.dismissAllowingStateLoss();
        }
        return consumeByThis;
    }
}
