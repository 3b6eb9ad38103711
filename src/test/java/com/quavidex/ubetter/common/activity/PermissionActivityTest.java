/*
 * Opens the consent screen and checks its text and its two links. Each link must be coloured and
 * clickable over exactly its own words and must open the agreement page at its position. Agree
 * must store KEY_AGREE and move to Main, and cancel must close the screen without storing it.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent screen with its two coloured links, agree and cancel. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private static PermissionActivity open() {
        return AppStart.open(PermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)).get();
    }

    /** Clicks the link over the given text and returns the agreement page it opens. */
    private static int clickLink(PermissionActivity activity, TextView text, int linkRes) {
        Spanned spanned = (Spanned) text.getText();
        // Finds the link by its text inside the full message; if that text were absent, start
        // would be -1, no span would be found and colours[0] would throw, failing the test.
        int start = spanned.toString().indexOf(activity.getString(linkRes));
        int end = start + activity.getString(linkRes).length();
        ForegroundColorSpan[] colours = spanned.getSpans(start, end, ForegroundColorSpan.class);
        assertEquals(ContextCompat.getColor(activity, R.color.color_agreement_link), colours[0].getForegroundColor());
        ClickableSpan[] links = spanned.getSpans(start, end, ClickableSpan.class);
        // The clickable span must cover exactly the link's characters, neither more nor fewer.
        assertEquals(start, spanned.getSpanStart(links[0]));
        assertEquals(end, spanned.getSpanEnd(links[0]));
        links[0].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), page.getComponent().getClassName());
        // -1 comes back when the page intent carries no POSITION, which fails the callers' checks
        // for 0 and 1.
        return page.getIntExtra("POSITION", -1);
    }

    @Test
    public void linksOpenTheirPages_agreeStoresKeyAndOpensMain() {
        PermissionActivity activity = open();
        TextView text = activity.findViewById(R.id.tv_content);
        assertEquals(activity.getString(R.string.permission_agreement_text), text.getText().toString());

        assertEquals(0, clickLink(activity, text, R.string.user_agreement_link));
        assertEquals(1, clickLink(activity, text, R.string.privacy_policy_link));

        activity.findViewById(R.id.agree_button).performClick();
        // The default of false means only a stored true passes.
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancel_closesWithoutAgreeing() {
        PermissionActivity activity = open();
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
    }
}
