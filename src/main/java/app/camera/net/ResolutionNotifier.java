/*
 * Ignores its Integer and passes the battery state and level it was built with to each listener's
 * onBatteryChanged, doing nothing when the list is null. BatteryPoller creates one for each valid
 * reading and runs it on the main thread.
 */
package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

import app.camera.callback.CameraListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResolutionNotifier implements Consumer<Integer> {
    public final int state;
    public final int level;
    public final APCameraManager manager;

    public ResolutionNotifier(APCameraManager manager, int state, int level) {
        this.manager = manager;
        this.state = state;
        this.level = level;
    }

    @Override
    final public void accept(Integer it) {
        List<CameraListener> observers = manager.cameraListeners;
        if (observers != null) {
            for (CameraListener listener : observers) {
                listener.onBatteryChanged(state, level);
            }
        }
    }
}
