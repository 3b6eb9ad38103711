package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.camera.popup.SimplePopup;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class PopupShowHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Integer num = (Integer) obj;
        // Other popups are always dismissed; a SimplePopup is built and shown only when
        // popupWindow is null.
        activity2.dismissAllPopups();
        if (activity2.popupWindow == null) {
            activity2.popupWindow = new SimplePopup(activity2);
            // Nulls popupWindow on dismiss, which lets the next call create a fresh popup.
            activity2.popupWindow.setOnDismissListener(new ClearThirdPopupOnDismiss(activity2));
            WindowManager windowManager = activity2.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int i2 = displayMetrics.widthPixels / 2;
            int i3 = displayMetrics.heightPixels / 2;
            int i4 = activity2.popupWindow.contentView.getMeasuredWidth() / 2;
            int i5 = activity2.popupWindow.contentView.getMeasuredHeight() / 2;
            // 17 = Gravity.CENTER
            activity2.popupWindow.showAtLocation(activity2.previewView, 17, 0, 0);
        }
    }

    public PopupShowHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
