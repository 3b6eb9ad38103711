package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;
import com.quavidex.ubetter.camera.dialog.DisconnectedDialog;

public final class DisconnectHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Boolean bool = (Boolean) obj;
        // Cleared before the UI is torn down, so checks gated on connected already see the
        // disconnected state.
        activity2.connected = false;
        activity2.stopRecording(false);
        activity2.dismissAllPopups();
        activity2.dismissPopupWindow();
        BaseDialogFragment disconnectedDialog = new DisconnectedDialog();
        // Back and outside touches can't cancel the dialog, so closing it is the way out, and that
        // ends the activity.
        disconnectedDialog.setCanceledOnBack(false);
        disconnectedDialog.setCanceledOnTouchOutside(false);
        disconnectedDialog.setTransparentBackground(true);
        disconnectedDialog.setOnDismissListener(() -> activity2.finish());
        disconnectedDialog.showDialog(activity2.getSupportFragmentManager());
        activity2.dismissToastDialog();
    }

    public DisconnectHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
