/*
 * On confirm, opens CheckActivity from the ear camera activity reached through the dialog's
 * callback, passing along the captured frame. It then closes the dialog whether or not a callback
 * was set.
 */
package app.camera.popup;

import android.content.Intent;
import android.view.View;

import app.camera.activity.handlers.EarCheckDialogListener;

import com.quavidex.ubetter.camera.activity.EarCameraActivity;
import com.quavidex.ubetter.camera.dialog.CheckDialog;
import com.quavidex.ubetter.common.activity.CheckActivity;


public final class CheckDialogConfirmListener implements View.OnClickListener {
    public final CheckDialog dialog;

    @Override
    public final void onClick(View view) {
        CheckDialog checkDialog = this.dialog;
        CheckDialog.CheckCallback checkCallback = checkDialog.onCheckDialogListener;
        if (checkCallback != null) {
            // This cast holds only while the callback is an EarCheckDialogListener. Any other
            // CheckCallback implementation would throw ClassCastException here.
            EarCameraActivity earCameraActivity = ((EarCheckDialogListener) checkCallback).activity;
            Intent intent = new Intent(earCameraActivity, CheckActivity.class);
            // The captured frame (JPEG bytes) goes to CheckActivity under the "bitmap" key.
            intent.putExtra("bitmap", earCameraActivity.capturedFrame);
            earCameraActivity.startActivity(intent);
        }
        // The dialog is dismissed even when no callback was set and no activity was started.
        checkDialog.dismissAllowingStateLoss();
    }

    public CheckDialogConfirmListener(CheckDialog checkDialog) {
        this.dialog = checkDialog;
    }
}
