package app.camera.net;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * For tests: starts the lifecycle-process provider as a new app process would. ProcessLifecycleOwner
 * is a static singleton that outlives a Robolectric test; when an earlier test left an activity
 * resumed (its delayed ON_PAUSE never ran), the provider's ON_CREATE pulls the owner back to CREATED
 * and it never reaches RESUMED again, so APCameraManager would never register its receiver. This puts
 * the owner's activity counters back to a fresh process's before the provider starts.
 */
public final class ProcessLifecycle {
    private ProcessLifecycle() {
    }

    public static void freshStart() {
        try {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
