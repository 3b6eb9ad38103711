package com.quavidex.ubetter.camera.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;

import app.camera.net.CameraStandIn;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.SplashActivity;
import com.tencent.mmkv.MMKV;
import com.quavidex.ubetter.common.fragment.HomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The camera screens' setting: the camera stand-in (stubs/camera-netns.sh, namespace 7) streaming
 * two JPEGs (a red 320x240 and a blue 240x180), the phone joined to the camera's Wi-Fi, the home
 * tab connected, and a camera button tapped.
 */
public final class CameraFixture {
    /**
     * Opaque red and blue as ARGB; tests compare decoded frame pixels with these after masking off
     * the low bits of each channel.
     */
    public static final int RED = 0xFFFF0000;
    public static final int BLUE = 0xFF0000FF;
    private static CameraStandIn camera;
    /**
     * Holds controllers in the order their screens started; closeAll walks it backwards and then
     * empties it, so it only ever holds the current test's screens.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /** The stand-in's battery reply ("state:value"), read again on every query. */
    public static final File BATTERY = new File(System.getProperty("java.io.tmpdir"), "camfixture-battery");

    private CameraFixture() {
    }

    /** From @BeforeClass: writes the two frames and starts the stand-in. */
    public static void up() throws Exception {
        File dir = Files.createTempDirectory("camframes").toFile();
        // The two frames differ in both colour and size, so a test can tell which one it received.
        File red = jpeg(new File(dir, "red.jpg"), 320, 240, RED);
        File blue = jpeg(new File(dir, "blue.jpg"), 240, 180, BLUE);
        Files.writeString(BATTERY.toPath(), "1:80");
        camera = CameraStandIn.start(7, "--fps", "10", "--battery", BATTERY.getPath(), red.getPath(), blue.getPath());
    }

    /** From @AfterClass: the app's camera traffic stops first, then the stand-in's namespace goes. */
    public static void down() throws Exception {
        AppStart.stopCamera();
        camera.close();
    }

    /** Launcher -> Main with location granted, then the phone joins the camera's Wi-Fi. */
    public static MainActivity connect() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone plays its sound files (the shutter sound): the shadow player takes any.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Marks consent as given, so the splash goes on to Main after its delay instead of showing
        // the consent dialog, as SplashActivityTest checks.
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        ActivityController<SplashActivity> launched = AppStart.launch();
        OPENED.add(launched);
        SplashActivity splash = launched.get();
        // Runs the splash's two-second delay, at the end of which it has started Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // The SSID is wrapped in double quotes, the form Android reports for a named network.
        AppStart.wifi("\"youbetter-EAR\"", NetworkInfo.State.CONNECTED);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Returns only once the home tab reports the camera connected, so openEar taps a live ear
        // button.
        AppStart.await(() -> home.cameraConnected, 10);
        return main;
    }

    /** Taps the home tab's ear button and starts the screen it opens, showing frames. */
    public static EarCameraActivity openEar(MainActivity main) {
        main.findViewById(R.id.lay_ear).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EarCameraActivity ear = open(EarCameraActivity.class, intent);
        // Waits for a first frame to reach the preview, so callers can read a shown bitmap
        // straight away.
        AppStart.await(() -> ear.previewView.getCacheBitmap() != null, 10);
        return ear;
    }

    /**
     * Starts the screen an intent names. The process lifecycle provider was set up once by the
     * launch; setting it up again would put the process back to CREATED, and APCameraManager
     * would then never see the app resumed (nor register for the Wi-Fi broadcasts).
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = AppStart.open(screen, intent);
        OPENED.add(controller);
        // Runs the work the new screen posted while it started, before handing it back.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The controller of a screen that {@link #open} started. */
    public static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : OPENED) {
            // Matches by identity; a screen that was not opened here fails the test with an
            // AssertionError.
            if (controller.get() == screen) return controller;
        }
        throw new AssertionError(screen + " was not opened here");
    }

    /**
     * From @After: the screens close as the user leaves them, so the process lifecycle (a
     * singleton that outlives the test) is back to stopped for the next test.
     */
    public static void closeAll() {
        // The user waits for the dialogs that close themselves (saved 1 s, disconnected 2 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Newest first, the way a user backs out: a screen opened on top is paused, stopped and
        // destroyed before the one beneath it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        // Lets the callbacks posted by the teardown run before the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Writes a JPEG of one colour. */
    public static File jpeg(File file, int w, int h, int argb) throws Exception {
        // TYPE_INT_RGB keeps no alpha, so only the RGB part of argb is stored.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ImageIO.write(image, "jpg", file);
        // Hands back the same file so calls can be nested, as up does.
        return file;
    }
}
