/*
 * Adopts a found camera when none is held yet or when its model equals the held camera's model. It
 * then marks the activity connected and starts the video stream.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class CameraFoundHandler implements Consumer<APCamera> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(APCamera camera) {
        APCamera current = activity.currentCamera;
        // While a camera of another model is held, nothing changes and no stream is started.
        if (current == null || current.getModel().equals(camera.getModel())) {
            activity.currentCamera = camera;
            activity.connected = true;
            APCameraManager.getInstance().startVideoStream();
        }
    }

    public CameraFoundHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
