/*
 * Runs the app start against the update server fixture with one update entry that points at a
 * served APK. It checks that the new-version dialog appears and that tapping its positive button
 * downloads the file into the app's files dir. It also checks that an install intent for that file
 * goes out through the app's FileProvider.
 */
package com.quavidex.baselibrary.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import app.lib.ui.common.data.AppConstants;

/** The update check at start against the update-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAtStartTest extends UpdateServerFixture {

    @Test
    public void newerVersion_dialogThenUpdateDownloadsAndHandsToInstaller() throws Exception {
        // The 50,000 bytes come from a fixed seed and are the same on every run, so the downloaded
        // copy can be compared byte for byte.
        byte[] apk = new byte[50_000];
        new Random(6).nextBytes(apk);
        serve("ubetter-2.apk", apk);
        String apkUrl = stub.baseUrl() + "ubetter-2.apk";
        serveUpdates("{\"project\":\"" + AppConstants.UPDATE_KEY + "\",\"versionCode\":\"2\",\"file\":\"" + apkUrl + "\"}");

        MainActivity activity = startMain();
        NewVersionFragment dialog = AppStart.await(() -> AppStart.showing(activity, NewVersionFragment.class), 10);
        assertEquals(apkUrl, CEyeApplication.instance.pendingUpdateFile);

        // Drains the activities started so far, so the next one awaited after the tap is the
        // install intent and not an earlier start.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.requireView().findViewById(R.id.positiveBtn).performClick();
        Intent install = AppStart.await(() -> shadowOf(activity).getNextStartedActivity(), 10);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.quavidex.ubetter.fileprovider", uri.getAuthority());
        // The download is saved under the last segment of its URL, in the app's files dir.
        File downloaded = new File(activity.getFilesDir(), "ubetter-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(FileProvider.getUriForFile(activity, "com.quavidex.ubetter.fileprovider", downloaded), uri);
    }
}
