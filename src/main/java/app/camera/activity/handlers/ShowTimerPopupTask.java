package app.camera.activity.handlers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.camera.popup.CountdownDoneHandler;
import app.camera.popup.CountdownPopup;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ShowTimerPopupTask implements Runnable {
    public final BaseCameraActivity activity;

    @Override
    public final void run() {
        BaseCameraActivity activity2 = this.activity;
        int i2 = BaseCameraActivity.INITIAL_STATE;
        Objects.requireNonNull(activity2);
        activity2.loadingDialog = new CountdownPopup(activity2);
        activity2.loadingDialog.setOnDismissListener(new ClearSecondPopupOnDismiss(activity2));
        WindowManager windowManager = activity2.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Gravity 0 takes x and y from the top-left, so the popup is centred by hand as screen
        // centre minus half the measured size. For example, a 1080x2160 screen with 200x100
        // content gives x = 440 and y = 1030.
        int i3 = displayMetrics.heightPixels / 2;
        // In orientation 1 on API 28 and above, the popup is moved down by the status bar height.
        if (activity2.orientation == 1 && Build.VERSION.SDK_INT >= 28) {
            i3 += activity2.statusBarHeight;
        }
        CountdownPopup countdownPopup = activity2.loadingDialog;
        countdownPopup.showAtLocation(activity2.previewView, 0, (displayMetrics.widthPixels / 2) - (countdownPopup.contentView.getMeasuredWidth() / 2), i3 - (countdownPopup.contentView.getMeasuredHeight() / 2));
        // Dismisses the popup after two seconds
        countdownPopup.countdownSubscription = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownDoneHandler(countdownPopup));
    }

    public ShowTimerPopupTask(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
