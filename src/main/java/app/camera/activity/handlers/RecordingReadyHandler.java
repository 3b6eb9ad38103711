/*
 * Sets the activity's readyToCapture flag whenever its timer emits. The tick is not read, so it
 * behaves the same as ReadyFlagHandler.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class RecordingReadyHandler implements Consumer<Long> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Long tick) {
        activity.readyToCapture = true;
    }

    public RecordingReadyHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
