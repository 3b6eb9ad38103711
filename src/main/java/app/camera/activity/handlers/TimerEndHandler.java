package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class TimerEndHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Long l2 = (Long) obj;
        // The delayed step has fired, so its reference is cleared. Orientation 1 picks one tip
        // string and any other value picks the other.
        activity2.delayedSubscription = null;
        if (activity2.orientation == 1) {
            activity2.showTipPopup(2131755239);
        } else {
            activity2.showTipPopup(2131755235);
        }
    }

    public TimerEndHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
