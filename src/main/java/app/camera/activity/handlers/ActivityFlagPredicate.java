package app.camera.activity.handlers;

import io.reactivex.functions.Predicate;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

/**
 * Returns true only while the activity is marked connected; the Boolean item is not
 * read.
 */
public final class ActivityFlagPredicate implements Predicate<Boolean> {
    public final BaseCameraActivity activity;

    @Override
    public final boolean test(Boolean connected) {
        return activity.connected;
    }

    public ActivityFlagPredicate(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
