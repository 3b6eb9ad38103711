/*
 * Resets two library singletons through reflection and then starts the lifecycle-process provider,
 * so each test begins as a newly started process would.
 */
package com.quavidex.ubetter;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * For tests: what a new app process starts with. Robolectric keeps the library singletons of one
 * test for the next: ProcessLifecycleOwner (when an earlier test left an activity resumed, the
 * provider's ON_CREATE pulls the owner back to CREATED and it never reaches RESUMED again, so
 * APCameraManager would never register its receiver) and FileProvider's path cache (which holds
 * the previous test's data dir). Both are put back to a fresh process's, then the lifecycle-process
 * provider starts as the device would start it.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void start() {
        try {
            // Zero counters with both sent flags true is the state of an owner that has seen no
            // activity, so the next started and resumed activity moves it forward again.
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
            set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
            // sCache is a static field, so get(null) reads it; clearing it makes the next
            // FileProvider lookup build its paths from this test's data dir.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or accessed fails the test at once with an
            // AssertionError.
            throw new AssertionError(e);
        }
        // Started only after the reset, so its ON_CREATE reaches the cleared owner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the given class and not at its superclasses, which is why
        // the type is passed in rather than taken from target.getClass().
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
