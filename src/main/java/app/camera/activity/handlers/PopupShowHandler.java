/*
 * On each state item, whose value is not read, this handler first closes the activity's popups
 * through dismissAllPopups. It then shows a SimplePopup centred over the preview view.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.view.Gravity;

import app.camera.popup.SimplePopup;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class PopupShowHandler implements Consumer<Integer> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Integer state) {
        activity.dismissAllPopups();
        // ClearThirdPopupOnDismiss nulls this field on dismissal, so a new popup is built only
        // after the previous one has closed.
        if (activity.popupWindow == null) {
            activity.popupWindow = new SimplePopup(activity);
            activity.popupWindow.setOnDismissListener(new ClearThirdPopupOnDismiss(activity));
            activity.popupWindow.showAtLocation(activity.previewView, Gravity.CENTER, 0, 0);
        }
    }

    public PopupShowHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
