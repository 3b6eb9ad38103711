/*
 * Hands a newly found APCamera to every CameraListener in manager.cameraListeners. CameraScanner
 * subscribes it on the main thread, so the listeners run there, and the list must not be null.
 */
package app.camera.net;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import app.camera.callback.CameraListener;

import io.reactivex.functions.Consumer;

public final class CameraInfoNotifier implements Consumer<APCamera> {
    public final APCameraManager manager;

    @Override
    public final void accept(APCamera it) {
        for (CameraListener cameraListener : manager.cameraListeners) {
            cameraListener.onCameraFound(it);
        }
    }

    public CameraInfoNotifier(APCameraManager manager) {
        this.manager = manager;
    }
}
