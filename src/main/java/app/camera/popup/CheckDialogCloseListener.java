/*
 * Click listener that closes its CheckDialog with dismissAllowingStateLoss, which does not throw
 * when the host's state has already been saved.
 */
package app.camera.popup;

import android.view.View;

import com.quavidex.ubetter.camera.dialog.CheckDialog;

public final class CheckDialogCloseListener implements View.OnClickListener {
    public final CheckDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }

    public CheckDialogCloseListener(CheckDialog checkDialog) {
        this.dialog = checkDialog;
    }
}
