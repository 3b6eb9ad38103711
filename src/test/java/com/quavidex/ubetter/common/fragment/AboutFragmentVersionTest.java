/*
 * Checks the About tab's version row against update lists served by UpdateServerFixture. At start
 * the app matches the entry whose project equals AppConstants.UPDATE_KEY and shows the new-version
 * dialog only when that entry's versionCode is higher. Afterwards the version row opens either the
 * same dialog again or the no-new-version dialog. The tests register the list with serveUpdates
 * before startMain, because the check runs during startup.
 */
package com.quavidex.ubetter.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavidex.baselibrary.http.UpdateServerFixture;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;
import com.quavidex.ubetter.common.dialog.NoNewVersionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.lib.ui.common.data.AppConstants;
import app.ui.util.BuildConfig;

/** The About tab's version row, after the update check at start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentVersionTest extends UpdateServerFixture {

    /**
     * Opens the About tab and taps the version row, running the looper after each step so the tab
     * switch and the click's work are done.
     */
    private static void tapVersionRow(MainActivity activity) {
        activity.findViewById(R.id.about_tab).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.version).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pendingUpdate_versionRowOpensNewVersionDialog_updateOpensUrl() throws Exception {
        String apkUrl = stub.baseUrl() + "ubetter-2.apk";
        // A single entry for this app with versionCode 2, above the running build, so an update is
        // pending from the start.
        serveUpdates("{\"project\":\"" + AppConstants.UPDATE_KEY + "\",\"versionCode\":\"2\",\"file\":\"" + apkUrl + "\"}");
        MainActivity activity = startMain();
        NewVersionFragment atStart = AppStart.await(() -> AppStart.showing(activity, NewVersionFragment.class), 10);
        // Dismisses the dialog shown at start so the one opened later by the version row is a new
        // instance.
        atStart.requireView().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppStart.showing(activity, NewVersionFragment.class));

        tapVersionRow(activity);
        NewVersionFragment dialog = AppStart.await(() -> AppStart.showing(activity, NewVersionFragment.class), 10);
        TextView content = dialog.requireView().findViewById(R.id.contentText);
        // The dialog text includes the installed version name, 1.0.0.
        assertTrue(content.getText().toString().contains("1.0.0"));
        // Clears earlier starts so the next started intent belongs to the update button.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.requireView().findViewById(R.id.positiveBtn).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // With BuildConfig.IS_GOOGLE true the update button views the served APK URL directly;
        // otherwise it opens the fixed app store page.
        assertEquals(BuildConfig.IS_GOOGLE ? apkUrl
                : "https://play.google.com/store/apps/details?id=com.example.viewer", opened.getDataString());
    }

    @Test
    public void sameVersionForThisAppAndNewerForAnother_noDialog_versionRowOpensNoNewVersionDialog() throws Exception {
        // The other project's higher version 9 must be ignored, and this app's entry is
        // versionCode 1, the same as the build, so nothing is pending.
        serveUpdates("{\"project\":\"another-app\",\"versionCode\":\"9\",\"file\":\"" + stub.baseUrl() + "other.apk\"},"
                + "{\"project\":\"" + AppConstants.UPDATE_KEY + "\",\"versionCode\":\"1\",\"file\":\"" + stub.baseUrl() + "ubetter-1.apk\"}");
        MainActivity activity = startMain();
        // Gives the startup check 500 ms to finish before asserting that it left no dialog and no
        // pending file.
        AppStart.pass(500);
        assertNull(AppStart.showing(activity, NewVersionFragment.class));
        // pendingUpdateFile stays null when the check finds no newer entry for this app.
        assertNull(CEyeApplication.instance.pendingUpdateFile);

        tapVersionRow(activity);
        NoNewVersionFragment dialog = AppStart.await(() -> AppStart.showing(activity, NoNewVersionFragment.class), 10);
        assertNull(AppStart.showing(activity, NewVersionFragment.class));
        dialog.requireView().findViewById(R.id.positiveBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The no-new-version dialog closes on its positive button.
        assertNull(AppStart.showing(activity, NoNewVersionFragment.class));
    }
}
