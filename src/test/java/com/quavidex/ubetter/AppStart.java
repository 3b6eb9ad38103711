/*
 * Gives tests one way to bring the app up and to act as the phone around it. launch clears the
 * camera manager and library state left by an earlier test, then opens the splash with the
 * package's launch intent. main stores an earlier agreement and follows the splash on to the main
 * screen. await and pass run the main looper against the wall clock for work that arrives from
 * other threads. wifi sends the system's network-state broadcast, and showing finds a dialog on
 * screen.
 */
package com.quavidex.ubetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.function.Supplier;

/** Starts the app as the launcher does, and what the phone does around it (Wi-Fi, time passing). */
public final class AppStart {
    private AppStart() {
    }

    public static ActivityController<SplashActivity> launch() {
        // The old camera manager is stopped before FreshProcess restarts the lifecycle-process
        // provider, so it is no longer observing when the reset owner is driven again.
        stopCamera();
        FreshProcess.start();
        Application app = RuntimeEnvironment.getApplication();
        return open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The camera manager left by an earlier start ends with its process: sockets, poll and stream stop. */
    public static void stopCamera() {
        if (APCameraManager.instance != null) {
            // The observer is removed before disconnect, so no further lifecycle event reaches the
            // manager being shut down; nulling the static means a second call finds nothing to
            // stop.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(APCameraManager.instance);
            APCameraManager.instance.disconnect();
            APCameraManager.instance = null;
        }
    }

    /** A user who agreed before: launcher -> splash -> after 2 s the Main screen it opens. */
    public static MainActivity main() {
        // The stored agreement makes the splash skip the consent step, so 2 s on the looper's
        // clock later it has started the main screen.
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        SplashActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // open throws AssertionError if the splash started anything other than MainActivity, and a
        // NullPointerException if it started nothing at all.
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity()).get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Starts the screen that intent names, as the system does when an activity starts it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // Checked before building, so a test never opens a screen that the intent does not name.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("intent opens " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Runs the main looper in real time until the supplier gives a value other than null or false
     * (what arrives from the network or from another thread), and returns it.
     */
    public static <T> T await(Supplier<T> value, int seconds) {
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (true) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            // Any non-null value other than Boolean.FALSE ends the wait, so a Boolean supplier
            // works as a condition and any other supplier as a lookup; the value is tested once
            // more after the deadline before the timeout is thrown.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The 10 ms sleep gives other threads, such as network replies, time to progress
                // between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets that much real time pass with the main looper running (callbacks that may come). */
    public static void pass(int millis) {
        long end = System.currentTimeMillis() + millis;
        // The timeout is the wait in whole seconds plus 5; e.g. 2500 ms gives 2 + 5 = 7 s, so
        // await never times out before the wait ends.
        await(() -> System.currentTimeMillis() >= end, millis / 1000 + 5);
    }

    /** The phone's Wi-Fi joins (or leaves) a network and the system says so. */
    public static void wifi(String ssid, NetworkInfo.State state) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Any state other than CONNECTED gets the DISCONNECTED detailed state; the network is
        // typed Wi-Fi, subtype 0 and available.
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        // The looper runs after the broadcast, so registered receivers have handled it before this
        // returns.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog fragment of that type on the screen, or null. */
    public static <T extends DialogFragment> T showing(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose dialog exists and is showing counts, and the first match in
            // the fragment manager's order is returned.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
