/*
 * Handles a lost connection. It clears the connected flag, stops any recording without the saved
 * dialog, and closes the activity's popups. It then shows a disconnected dialog that Back and
 * outside touches cannot cancel, and finally dismisses the toast dialog.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;
import com.quavidex.ubetter.camera.dialog.DisconnectedDialog;

public final class DisconnectHandler implements Consumer<Boolean> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Boolean connected) {
        activity.connected = false;
        activity.stopRecording(false);
        activity.dismissAllPopups();
        activity.dismissPopupWindow();
        BaseDialogFragment disconnectedDialog = new DisconnectedDialog();
        disconnectedDialog.setCanceledOnBack(false);
        disconnectedDialog.setCanceledOnTouchOutside(false);
        disconnectedDialog.setTransparentBackground(true);
        // However the dialog ends up dismissed, the activity finishes with it.
        disconnectedDialog.setOnDismissListener(() -> activity.finish());
        disconnectedDialog.showDialog(activity.getSupportFragmentManager());
        activity.dismissToastDialog();
    }

    public DisconnectHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
