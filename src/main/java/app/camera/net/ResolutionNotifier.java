package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

import app.camera.callback.CameraListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResolutionNotifier implements Consumer<Integer> {
    public final int width;
    public final int height;
    public final APCameraManager manager;

    public ResolutionNotifier(APCameraManager manager, int width, int height) {
        this.manager = manager;
        this.width = width;
        this.height = height;
    }

    @Override
    final public void accept(Integer it) {
        int width = this.width;
        int height = this.height;
        List<CameraListener> observers = manager.cameraListeners;
        if (observers != null) {
            for (CameraListener listener : observers) {
                listener.onSizeChanged(width, height);
            }
        }
    }
}
