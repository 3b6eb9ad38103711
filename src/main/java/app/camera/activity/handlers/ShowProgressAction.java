package app.camera.activity.handlers;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ShowProgressAction implements c.a.j.a_2 {
    public final BaseCameraActivity activity;

    /**
     * Turned off again by ErrorHandler or DisconnectHandler.
     */
    @Override
    public final void run() {
        this.activity.showProgress(true);
    }

    public ShowProgressAction(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
