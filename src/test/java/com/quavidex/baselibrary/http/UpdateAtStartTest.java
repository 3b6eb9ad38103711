package com.quavidex.baselibrary.http;

import static com.quavidex.baselibrary.http.UpdateServerFixture.await;
import static com.quavidex.baselibrary.http.UpdateServerFixture.serve;
import static com.quavidex.baselibrary.http.UpdateServerFixture.serveUpdates;
import static com.quavidex.baselibrary.http.UpdateServerFixture.settle;
import static com.quavidex.baselibrary.http.UpdateServerFixture.showing;
import static com.quavidex.baselibrary.http.UpdateServerFixture.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import app.lib.ui.common.data.AppConstants;

/** Job 6: the update check at start against the update-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAtStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        UpdateServerFixture.start();
    }

    @AfterClass
    public static void stopServer() {
        UpdateServerFixture.stop();
    }

    @Test
    public void newerVersion_dialogThenUpdateDownloadsAndHandsToInstaller() throws Exception {
        byte[] apk = new byte[50_000];
        new Random(6).nextBytes(apk);
        serve("ubetter-2.apk", apk);
        String apkUrl = UpdateServerFixture.stub.baseUrl() + "ubetter-2.apk";
        serveUpdates("{\"project\":\"" + AppConstants.UPDATE_KEY + "\",\"versionCode\":\"2\",\"file\":\"" + apkUrl + "\"}");

        MainActivity activity = startMain();
        NewVersionFragment dialog = await(() -> showing(activity, NewVersionFragment.class));
        assertEquals(apkUrl, CEyeApplication.instance.pendingKey);

        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.requireView().findViewById(R.id.positiveBtn).performClick();
        Intent install = await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.quavidex.ubetter.fileprovider", uri.getAuthority());
        File downloaded = new File(activity.getFilesDir(), "ubetter-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(FileProvider.getUriForFile(activity, "com.quavidex.ubetter.fileprovider", downloaded), uri);
    }

    @Test
    public void sameVersionForThisAppAndNewerForAnother_showsNothing() throws Exception {
        serveUpdates("{\"project\":\"another-app\",\"versionCode\":\"9\",\"file\":\"other.apk\"},"
                + "{\"project\":\"" + AppConstants.UPDATE_KEY + "\",\"versionCode\":\"1\",\"file\":\"ubetter-1.apk\"}");

        MainActivity activity = startMain();
        settle();

        assertNull(showing(activity, NewVersionFragment.class));
        assertNull(CEyeApplication.instance.pendingKey);
    }
}
