/*
 * Drives one launch the way a phone would and prints what a user would see at each step instead of
 * asserting. It runs the splash and lets its delay pass. If the splash started nothing, it taps
 * agree on the showing dialog, then opens whatever activity was started. It waits real time for
 * network replies and prints again; given a Wi-Fi name, it joins that network and prints once
 * more. passRealTime keeps the looper's clock and the wall clock moving together.
 */
package com.quavidex.ubetter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.quavidex.ubetter.common.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's host here (the phone's part, not a test): starts the launcher intent under
 * Robolectric, lets time pass as on a device, and prints which screen and dialog show with their
 * visible texts. When the consent dialog shows, it taps agree as a new user would. With
 * -Dhost.wifi=SSID and -Dquavidex.camera.broadcast set it then joins that Wi-Fi (the camera's) and
 * prints the home tab again. Run it
 * with the README's start command; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws InterruptedException {
        // The lifecycle-process provider is started by hand, before any activity, because nothing
        // else here starts it.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        // What a user grants when asked.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavidex.ubetter", SplashActivity.class.getName());
        // setup takes the splash through create, start and resume, so the first print shows the
        // screen before any delayed step has run.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        print(splash.get());
        // 2.1 s on the looper's clock lets the splash's 2 s step run (AppStart.main relies on the
        // same 2 s) with a margin.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        print(splash.get());
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        // If nothing was started, the splash is waiting on a dialog; the first showing
        // DialogFragment is tapped through its agreeTextView, and the looper runs so the tap's
        // start is recorded.
        if (next == null) {
            DialogFragment dialog = AppStart.showing(splash.get(), DialogFragment.class);
            if (dialog != null) {
                System.out.println("-- tapping Agree");
                dialog.getDialog().findViewById(R.id.agreeTextView).performClick();
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
            }
        }
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) loadClass(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // The update server's reply arrives over the network within a few seconds.
            passRealTime(3);
            print(activity);
            String ssid = System.getProperty("host.wifi");
            // Without the camera address property the join is only announced as skipped; with both
            // properties set, the home tab is printed again after joining.
            if (ssid != null && System.getProperty("quavidex.camera.broadcast") == null) {
                System.out.println("-- not joining Wi-Fi " + ssid + ": -Dquavidex.camera.broadcast is not set");
            } else if (ssid != null) {
                joinWifi(ssid);
                print(activity);
            }
        }
    }

    /** The phone joins the camera's Wi-Fi: the SSID is set and the network-state broadcast sent. */
    private static void joinWifi(String ssid) throws InterruptedException {
        System.out.println("-- joining Wi-Fi " + ssid);
        AppStart.wifi(ssid, NetworkInfo.State.CONNECTED);
        // The scan, connection and first battery reply arrive over the network within a few seconds.
        passRealTime(6);
    }

    /** Lets that many seconds pass, in real time and on the main looper's clock alike. */
    private static void passRealTime(int seconds) throws InterruptedException {
        // Each of seconds * 10 steps sleeps 100 ms and advances the looper 100 ms, so 3 seconds
        // gives 30 steps and moves both clocks about 3 s; replies from other threads are picked up
        // between steps.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A name that cannot be loaded ends the run with an IllegalStateException wrapping the cause.
     */
    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("   texts: " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Dialogs have their own window, outside the activity's decor view, so a dialog
                // fragment prints its own window's texts; any other fragment prints only its
                // class, and only while visible.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    System.out.println("== dialog: " + fragment.getClass().getSimpleName());
                    System.out.println("   texts: " + texts(((DialogFragment) fragment).getDialog().getWindow()
                            .getDecorView(), new StringBuilder()));
                } else if (fragment.isVisible()) {
                    System.out.println("   tab: " + fragment.getClass().getSimpleName());
                }
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so texts
        // inside a hidden panel never show.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are collected depth-first and joined with " | ", skipping empty ones: visible
            // views reading A, then empty, then B give "A | B".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
