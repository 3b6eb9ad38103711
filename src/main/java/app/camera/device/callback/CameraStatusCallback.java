package app.camera.device.callback;

/**
 * A camera screen's status callback, registered with APCameraManager while the screen exists.
 */
public interface CameraStatusCallback {
    void onStateChanged(int state, int value);
}
