package app.camera.activity.handlers;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

/**
 * Any error just hides the progress indicator; the Throwable is cast but not logged or rethrown.
 */
public final class ErrorHandler implements c.a.j.b_2 {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Throwable th = (Throwable) obj;
        activity2.showProgress(false);
    }

    public ErrorHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
