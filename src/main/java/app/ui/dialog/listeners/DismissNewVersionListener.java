/*
 * Click handler that closes the new-version dialog without running its update listener; allowing
 * state loss avoids an exception after the host has saved its state.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ubetter.common.dialog.NewVersionFragment;

//关闭弹窗
public final class DismissNewVersionListener implements View.OnClickListener {
    public final NewVersionFragment dialog;
    public DismissNewVersionListener(NewVersionFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View v) {
        dialog.dismissAllowingStateLoss();
    }
}
