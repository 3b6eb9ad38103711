package app.camera.activity.handlers;

import io.reactivex.functions.Predicate;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class NotConnectedFilter implements Predicate {
    public final BaseCameraActivity activity;

    /**
     * Lets a camera through only while not connected, so sightings after a connection are dropped.
     */
    @Override
    public final boolean test(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        APCamera aPCamera = (APCamera) obj;
        return !activity2.connected;
    }

    public NotConnectedFilter(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
