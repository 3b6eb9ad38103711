/*
 * Exercises the About tab's FAQ, contact-us and agreement rows on the main screen. A helper opens
 * the tab and empties the queue of started activities, so each later tap can be matched to the
 * single intent it produced. Intents that are caught are relaunched through AppStart.open to
 * follow the flow onto the next screen.
 */
package com.quavidex.ubetter.common.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.FAQsActivity;
import com.quavidex.ubetter.common.activity.FAQsDetailActivity;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The About tab's FAQ, contact-us and agreement rows (the version row: AboutFragmentVersionTest). */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * Starting the main screen may queue activity starts of its own, so the loop discards them all
     * before any row is tapped.
     */
    private static MainActivity aboutTab() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.about_tab).performClick();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /**
     * Returns the intent started by tapping the row, or null when the tap started nothing.
     */
    private static Intent tap(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void faqOpensSections() {
        MainActivity main = aboutTab();
        // The FAQ row's intent is launched for real so that the FAQs screen's own rows can be
        // tapped.
        FAQsActivity faqs = AppStart.open(FAQsActivity.class, tap(main, R.id.faq)).get();

        faqs.findViewById(R.id.faq_item3).performClick();
        Intent detail = shadowOf(faqs).getNextStartedActivity();
        // The third FAQ item passes its index as the POSITION extra, and the detail screen uses it
        // to choose which section to show.
        assertEquals(3, detail.getIntExtra("POSITION", -1));
        FAQsDetailActivity page = AppStart.open(FAQsDetailActivity.class, detail).get();

        assertEquals(page.getString(R.string.faq_question_3), ((TextView) page.findViewById(R.id.tv_count)).getText());
        assertEquals(View.VISIBLE, page.findViewById(R.id.faq_item3).getVisibility());
        // Only the chosen section is visible; item 0 stands for the other sections, which are all
        // hidden.
        assertEquals(View.GONE, page.findViewById(R.id.faq_item0).getVisibility());
        page.findViewById(R.id.home).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void contactUs_mailAppOrToast() {
        MainActivity main = aboutTab();
        // While nothing in the package manager can handle a mailto SENDTO intent, the row starts
        // no activity and shows the no-email toast.
        assertNull(tap(main, R.id.contact_us));
        assertEquals(main.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());

        // Registers an activity with a SENDTO, default-category, mailto filter so that the same
        // tap now resolves and starts the mail intent.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, filter);

        Intent mail = tap(main, R.id.contact_us);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        MainActivity main = aboutTab();
        Intent user = tap(main, R.id.user_agreement);
        assertEquals(PrivacyAgreementActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(0, user.getIntExtra("POSITION", -1));
        // The two agreement rows share one target screen and differ only in the POSITION extra, 0
        // for the user agreement and 1 for privacy.
        assertEquals(1, tap(main, R.id.privacy_agreement).getIntExtra("POSITION", -1));
    }
}
