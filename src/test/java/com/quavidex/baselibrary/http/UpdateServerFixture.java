/*
 * Shares one update server stub for a whole test class. startServer makes a temp directory, starts
 * the stub on it and points the app's update URL property at the stub, remembering the earlier
 * value. stopServer restores that value. Tests put files in the directory with serve or
 * serveUpdates and then call startMain.
 */
package com.quavidex.baselibrary.http;

import com.quavidex.stub.UpdateServerStub;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.common.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Base of the update tests: the update-server stand-in on 127.0.0.1 for the class, and the app's start. */
public abstract class UpdateServerFixture {
    public static File dir;
    public static UpdateServerStub stub;
    private static String previousUrl;

    /** The app (started in each test) then asks this stand-in. */
    @BeforeClass
    public static void startServer() throws IOException {
        dir = Files.createTempDirectory("update-server").toFile();
        stub = UpdateServerStub.start(dir, 0);
        // Kept so stopServer can restore the earlier value, or clear the property when there was
        // none.
        previousUrl = System.getProperty(HttpReqManager.UPDATE_URL_PROPERTY);
        System.setProperty(HttpReqManager.UPDATE_URL_PROPERTY, stub.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        stub.stop();
        if (previousUrl == null) System.clearProperty(HttpReqManager.UPDATE_URL_PROPERTY);
        else System.setProperty(HttpReqManager.UPDATE_URL_PROPERTY, previousUrl);
    }

    public static void serve(String name, byte[] bytes) throws IOException {
        Files.write(new File(dir, name).toPath(), bytes);
    }

    public static void serveUpdates(String entries) throws IOException {
        // The caller joins entries, e.g. two JSON objects separated by a comma, and they are
        // placed inside the updates array; each call overwrites updates.json.
        serve("updates.json", ("{\"updates\":[" + entries + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the app as the launcher does and waits until the update check was answered. */
    public static MainActivity startMain() {
        // Taking the served count first means the wait only ends on a request made after this
        // start, not one made by an earlier test in the class.
        int before = stub.served();
        MainActivity activity = AppStart.main();
        AppStart.await(() -> stub.served() > before, 10);
        return activity;
    }
}
