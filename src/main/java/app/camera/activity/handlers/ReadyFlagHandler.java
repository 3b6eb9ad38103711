package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ReadyFlagHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Long l2 = (Long) obj;
        // The Long value is ignored; any emission marks the activity ready to capture.
        activity2.readyToCapture = true;
    }

    public ReadyFlagHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
