/*
 * Update button handler: it dismisses the new-version dialog first, then calls its update
 * listener, which is called without a null check and so must be set beforehand.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ubetter.common.dialog.NewVersionFragment;

public final class UpdateNewVersionListener implements View.OnClickListener {
    public final NewVersionFragment dialog;
    public UpdateNewVersionListener(NewVersionFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View v) {
        dialog.dismissAllowingStateLoss();
        dialog.updateListener.onUpdate();
    }
}
