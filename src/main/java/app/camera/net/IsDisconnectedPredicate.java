/*
 * Passes a tick only while manager.udpSession is null, meaning no camera session is set; the tick
 * value is ignored.
 */
package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Predicate;

public final class IsDisconnectedPredicate implements Predicate<Long> {
    public final APCameraManager manager;

    public IsDisconnectedPredicate(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Long tick) {
        return manager.udpSession == null;
    }
}
