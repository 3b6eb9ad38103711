package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

/**
 * An error of the recording timer stops the recording without the saved dialog; the Throwable is
 * cast but not logged or rethrown.
 */
public final class ErrorHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Throwable th = (Throwable) obj;
        activity2.stopRecording(false);
    }

    public ErrorHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
