/*
 * Confirm button handler for the delete dialog: it calls the dialog's listener onConfirm when one
 * is set, then dismisses the dialog in every case.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;

//确定删除列表
public final class ConfirmDeleteDialogListener implements View.OnClickListener {
    public final DeleteDialogFragment dialog;
    public ConfirmDeleteDialogListener(final DeleteDialogFragment dialog) { this.dialog = dialog; }
    @Override public final void onClick(final View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        // Allowing state loss keeps dismissal from throwing if the host has already saved its
        // state.
        dialog.dismissAllowingStateLoss();
    }
}
