/*
 * Click handler that closes the no-new-version dialog; the state-loss dismissal avoids an
 * exception if the host has already saved its state.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ubetter.common.dialog.NoNewVersionFragment;

//关闭弹窗
public final class DismissNoNewVersionListener implements View.OnClickListener {
    public final NoNewVersionFragment dialog;
    public DismissNoNewVersionListener(NoNewVersionFragment dialog) {
        this.dialog = dialog;
    }
    @Override public final void onClick(final View v) { dialog.dismissAllowingStateLoss(); }
}
