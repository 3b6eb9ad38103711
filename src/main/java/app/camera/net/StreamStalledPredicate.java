/*
 * RxJava predicate that lets each Long value through only while the camera manager's
 * auto-reconnect flag is set.
 */
package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Predicate;

public final class StreamStalledPredicate implements Predicate<Long> {
    public final APCameraManager manager;

    public StreamStalledPredicate(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Long it) {
        // The incoming value is ignored, and the flag is read on every call, so a change applies
        // to the next value tested.
        return manager.autoReconnect;
    }
}
