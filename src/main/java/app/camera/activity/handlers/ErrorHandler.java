package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

/**
 * An error of the recording timer stops the recording without the saved dialog; the Throwable is
 * not logged or rethrown.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Throwable error) {
        activity.stopRecording(false);
    }

    public ErrorHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
