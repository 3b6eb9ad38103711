/*
 * Reaches the privacy page the way a user does, through the consent dialog's link after the splash
 * delay. The page's load delay is then driven by an RxJava TestScheduler. The test checks the
 * title, that the loading dialog stays until exactly 500 ms when the URL loads, and that the URL
 * names a bundled asset containing the policy text. Finally, back steps through web history before
 * it closes the page.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.dialog.PermissionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The privacy page opened from the consent dialog's link. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {
    /**
     * Stands in for RxJava's computation scheduler; time on it moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetRx() {
        // Puts the default scheduler handlers back, so no later test runs on this clock.
        RxJavaPlugins.reset();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void privacyPage_loadsAfterDelay_dialogGoesOnFinish_backStepsThenCloses() throws Exception {
        // Installed before the splash and page start, so the page's delay is scheduled on clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        SplashActivity splash = AppStart.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((PermissionDialog) splash.getSupportFragmentManager().getFragments().get(0))
                .requireView().findViewById(R.id.toKnowTextView).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();

        PrivacyAgreementActivity page = AppStart.open(PrivacyAgreementActivity.class, intent).get();
        WebView webView = page.findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(webView);
        // Fires the WebViewClient's page-load callbacks the way a finished load would.
        shadowWeb.performSuccessfulPageLoadClientCallbacks();
        assertTrue(showsText(page.getTitleBar2(), page.getString(R.string.privacy_policy_title)));
        ShadowLooper.idleMainLooper();
        assertTrue(page.loadingDialog.getDialog().isShowing());

        // At 499 ms nothing has loaded; one more millisecond reaches the 500 ms delay, and the URL
        // loads and the dialog goes.
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(shadowWeb.getLastLoadedUrl());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        String url = page.getString(R.string.privacy_policy_url);
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        assertFalse(page.loadingDialog.isAdded());
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy Policy"));
        }

        // Two history entries allow exactly one step back, so the first back press calls goBack
        // and the second finishes the page.
        shadowWeb.pushEntryToHistory(url);
        shadowWeb.pushEntryToHistory(page.getString(R.string.user_agreement_url));
        View back = page.findViewById(R.id.home);
        back.performClick();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
