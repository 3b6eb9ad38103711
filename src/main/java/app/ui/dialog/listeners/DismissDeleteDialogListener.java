/*
 * Click handler that only dismisses the delete dialog, without calling its confirm listener, using
 * the state-loss variant so it still works after the host saved state.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;

//关闭弹窗
public final class DismissDeleteDialogListener implements View.OnClickListener {
    public final DeleteDialogFragment dialog;
    public DismissDeleteDialogListener(final DeleteDialogFragment dialog) { this.dialog = dialog; }
    @Override public final void onClick(final View v) { dialog.dismissAllowingStateLoss(); }
}
