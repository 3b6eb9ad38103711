package com.quavidex.ubetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Starts the app as the launcher does. */
public final class AppStart {
    private AppStart() {
    }

    public static ActivityController<SplashActivity> launch() {
        FreshProcess.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        return open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A user who agreed before: launcher -> splash -> after 2 s the Main screen it opens. */
    public static MainActivity main() {
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        SplashActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity()).get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Starts the screen that intent names, as the system does when an activity starts it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("intent opens " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
