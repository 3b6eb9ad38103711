/*
 * Covers the splash's two-second decision. Without consent it shows the consent dialog and stays
 * open; with consent it starts Main and finishes. A splash left during the delay shows the dialog
 * once it returns.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.dialog.PermissionDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Launcher -> splash with the version name -> after 2 s Main (agreed) or the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void notAgreed_showsVersionThenConsentDialog() {
        SplashActivity splash = AppStart.launch().get();
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());

        // At 1.5 s nothing is shown yet; the further 0.6 s crosses the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.getSupportFragmentManager().getFragments().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof PermissionDialog);
        // Without consent no screen is started, and the splash stays open under the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void agreed_opensMainAndCloses() {
        SplashActivity splash = AppStart.launch().get();
        // Consent is stored after launch but before the delay ends, so the splash must read it
        // when the two seconds are up, not at launch.
        MMKV.defaultMMKV().encode("KEY_AGREE", true);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(splash.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void leftDuringTheTwoSeconds_consentDialogShowsOnReturn() {
        ActivityController<SplashActivity> splash = AppStart.launch();
        // State is saved before the delay ends, when a dialog cannot be committed; the test
        // expects the dialog to wait for the return.
        splash.pause().saveInstanceState(new Bundle()).stop();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        splash.restart().resume();
        // Runs the work the restarted splash posts, so the dialog is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(AppStart.showing(splash.get(), PermissionDialog.class));
    }
}
