/*
 * Dismiss listener that sets the activity's tipPopup field back to null when the popup closes, so
 * the field no longer refers to a closed window.
 */
package app.camera.activity.handlers;

import android.widget.PopupWindow;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ClearFirstPopupOnDismiss implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    @Override
    public final void onDismiss() {
        this.activity.tipPopup = null;
    }

    public ClearFirstPopupOnDismiss(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
