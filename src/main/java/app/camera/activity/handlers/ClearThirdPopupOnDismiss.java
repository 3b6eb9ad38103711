/*
 * Dismiss listener that clears the activity's popupWindow field. PopupShowHandler builds a new
 * SimplePopup only while that field is null, so clearing it allows the next one.
 */
package app.camera.activity.handlers;

import android.widget.PopupWindow;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ClearThirdPopupOnDismiss implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    @Override
    public final void onDismiss() {
        this.activity.popupWindow = null;
    }

    public ClearThirdPopupOnDismiss(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
