package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.content.res.Configuration;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class TimerEndHandler implements Consumer<Long> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Long tick) {
        // The delayed step has fired, so its reference is cleared. Portrait picks one tip string
        // and any other orientation picks the other.
        activity.delayedSubscription = null;
        if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.showTipPopup(2131755239);
        } else {
            activity.showTipPopup(2131755235);
        }
    }

    public TimerEndHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
