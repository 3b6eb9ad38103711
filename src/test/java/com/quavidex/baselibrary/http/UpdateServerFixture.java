package com.quavidex.baselibrary.http;

import static org.junit.Assert.fail;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.quavidex.ubetter.FreshProcess;

import com.quavidex.stub.UpdateServerStub;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.common.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

/** Test support: the update-server stand-in on 127.0.0.1, the app's start, and waits. */
public final class UpdateServerFixture {
    public static File dir;
    public static UpdateServerStub stub;
    private static String previousUrl;

    /** Call from @BeforeClass: the app (built before each test) then asks this stand-in. */
    public static void start() throws IOException {
        dir = Files.createTempDirectory("update-server").toFile();
        stub = UpdateServerStub.start(dir, 0);
        previousUrl = System.getProperty(HttpReqManager.UPDATE_URL_PROPERTY);
        System.setProperty(HttpReqManager.UPDATE_URL_PROPERTY, stub.baseUrl());
    }

    public static void stop() {
        stub.stop();
        if (previousUrl == null) System.clearProperty(HttpReqManager.UPDATE_URL_PROPERTY);
        else System.setProperty(HttpReqManager.UPDATE_URL_PROPERTY, previousUrl);
    }

    public static void serve(String name, byte[] bytes) throws IOException {
        Files.write(new File(dir, name).toPath(), bytes);
    }

    public static void serveUpdates(String entries) throws IOException {
        serve("updates.json", ("{\"updates\":[" + entries + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts MainActivity as the splash does and waits until the update check was answered. */
    public static MainActivity startMain() {
        FreshProcess.start();
        int before = stub.served();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(CEyeApplication.instance, MainActivity.class)).setup().get();
        await(() -> stub.served() > before ? true : null);
        return activity;
    }

    /** Runs the main looper until the supplier gives non-null (at most 10 s). */
    public static <T> T await(Supplier<T> supplier) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T value = supplier.get();
            if (value != null) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }

    /** Lets queued network callbacks land on the main looper. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The showing dialog fragment of that class, or null. */
    public static <T extends DialogFragment> T showing(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
