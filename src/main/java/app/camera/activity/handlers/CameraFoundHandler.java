package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class CameraFoundHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        APCamera aPCamera = (APCamera) obj;
        APCamera aPCamera2 = activity2.currentCamera;
        // Accepts the camera if none is held or its model matches the current one. A different
        // model is ignored and no stream starts.
        if (aPCamera2 == null || aPCamera2.getModel().equals(aPCamera.getModel())) {
            activity2.currentCamera = aPCamera;
            activity2.connected = true;
            APCameraManager.getInstance().startVideoStream();
        }
    }

    public CameraFoundHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
