package app.camera.activity.handlers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import app.camera.popup.CountdownDoneHandler;
import app.camera.popup.CountdownPopup;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import java.util.concurrent.TimeUnit;

public final class ShowTimerPopupTask implements Runnable {
    public final BaseCameraActivity activity;

    @Override
    public final void run() {
        activity.loadingDialog = new CountdownPopup(activity);
        activity.loadingDialog.setOnDismissListener(new ClearSecondPopupOnDismiss(activity));
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Gravity.NO_GRAVITY takes x and y from the top-left, so the popup is centred by hand as
        // screen centre minus half the measured size. For example, a 1080x2160 screen with 200x100
        // content gives x = 440 and y = 1030.
        int y = displayMetrics.heightPixels / 2;
        // In portrait on API 28 and above, the popup is moved down by the status bar height.
        if (activity.orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            y += activity.statusBarHeight;
        }
        CountdownPopup countdownPopup = activity.loadingDialog;
        countdownPopup.showAtLocation(activity.previewView, Gravity.NO_GRAVITY, (displayMetrics.widthPixels / 2) - (countdownPopup.contentView.getMeasuredWidth() / 2), y - (countdownPopup.contentView.getMeasuredHeight() / 2));
        // Dismisses the popup after two seconds
        countdownPopup.countdownSubscription = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownDoneHandler(countdownPopup));
    }

    public ShowTimerPopupTask(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
