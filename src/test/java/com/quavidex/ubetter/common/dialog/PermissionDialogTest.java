/*
 * Drives the consent dialog that the splash screen shows to a new user. Each link opens the
 * agreement page at its position while the splash keeps running. Agreeing stores the agree flag,
 * starts the main screen and finishes the splash. Quitting finishes the splash without storing the
 * flag or starting anything.
 */
package com.quavidex.ubetter.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;
import com.quavidex.ubetter.common.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The consent dialog the splash shows to a new user. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    /**
     * Returns the root view of the dialog once it is visible, so the tests can click its rows by
     * id.
     */
    private static View dialogView(SplashActivity splash) {
        // The splash shows the dialog only after a delay, so the looper clock is moved 2 s ahead
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Assumes the consent dialog is the only fragment the splash has added at this point, so
        // it is the first one in the list.
        PermissionDialog dialog = (PermissionDialog) splash.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.requireView();
    }

    @Test
    public void linksOpenPages_agreeStoresKeyAndOpensMain() {
        SplashActivity splash = AppStart.launch().get();
        View view = dialogView(splash);

        view.findViewById(R.id.toPrivateDescriptionTextView).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), page.getComponent().getClassName());
        // The private-description link opens the agreement page at position 0; the know link below
        // uses position 1.
        assertEquals(0, page.getIntExtra("POSITION", -1));
        view.findViewById(R.id.toKnowTextView).performClick();
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("POSITION", -1));
        // Opening either link must leave the splash alive so the user can come back and still
        // answer.
        assertFalse(splash.isFinishing());

        view.findViewById(R.id.agreeTextView).performClick();
        // Agreeing is persisted in MMKV under KEY_AGREE, and the false default shows whether it
        // was ever written.
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void quit_closesWithoutAgreeing() {
        SplashActivity splash = AppStart.launch().get();
        dialogView(splash).findViewById(R.id.quitTextView).performClick();

        assertTrue(splash.isFinishing());
        // The quit button leaves KEY_AGREE unwritten, so the read falls back to false, and no main
        // screen is queued.
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
