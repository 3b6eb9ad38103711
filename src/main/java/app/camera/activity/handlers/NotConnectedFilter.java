/*
 * Filter on camera items that passes an item only while the activity's connected flag is false.
 * The camera itself is never read, so every item gets the same answer at a given moment.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Predicate;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class NotConnectedFilter implements Predicate<APCamera> {
    public final BaseCameraActivity activity;

    @Override
    public final boolean test(APCamera camera) {
        return !activity.connected;
    }

    public NotConnectedFilter(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
