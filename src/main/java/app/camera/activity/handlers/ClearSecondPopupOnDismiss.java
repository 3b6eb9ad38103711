/*
 * Dismiss listener that clears the activity's loadingDialog field when that popup closes.
 * ShowTimerPopupTask sets the field to a CountdownPopup and registers this listener on it.
 */
package app.camera.activity.handlers;

import android.widget.PopupWindow;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ClearSecondPopupOnDismiss implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    @Override
    public final void onDismiss() {
        this.activity.loadingDialog = null;
    }

    public ClearSecondPopupOnDismiss(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
