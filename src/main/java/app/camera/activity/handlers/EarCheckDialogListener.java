/*
 * Check-dialog callback that only carries the ear camera activity. CheckDialogConfirmListener
 * casts the dialog's callback to this type to reach that activity.
 */
package app.camera.activity.handlers;

import com.quavidex.ubetter.camera.activity.EarCameraActivity;
import com.quavidex.ubetter.camera.dialog.CheckDialog;

public final class EarCheckDialogListener implements CheckDialog.CheckCallback {
    public final EarCameraActivity activity;

    public EarCheckDialogListener(EarCameraActivity earCameraActivity) {
        this.activity = earCameraActivity;
    }
}
