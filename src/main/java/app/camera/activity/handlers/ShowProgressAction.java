package app.camera.activity.handlers;

import io.reactivex.functions.Action;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class ShowProgressAction implements Action {
    public final BaseCameraActivity activity;

    /**
     * Runs when the recording timer completes (3000 ticks of 100 ms, five minutes): the recording
     * stops and the saved dialog shows. ErrorHandler and DisconnectHandler stop it without the dialog.
     */
    @Override
    public final void run() {
        this.activity.stopRecording(true);
    }

    public ShowProgressAction(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
