/*
 * Lists five FAQ entries under a coloured title bar. Tapping an entry opens FAQsDetailActivity and
 * passes that entry's index, from 0 to 4. The binding is assembled by looking up each entry in
 * turn; the first absent one raises an exception naming its resource.
 */
package com.quavidex.ubetter.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.ActivityFaqsBinding;

public class FAQsActivity extends BaseActivity<ActivityFaqsBinding> {
    public static final int defaultPosition = 0;

    @Override
    public ActivityFaqsBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492898, null, false);
        // missingId follows the lookup in progress, so the exception names the first entry that is
        // absent.
        int missingId = R.id.faq_item0;
        LinearLayout faqItem0 = (LinearLayout) view.findViewById(R.id.faq_item0);
        if (faqItem0 != null) {
            missingId = R.id.faq_item1;
            LinearLayout faqItem1 = (LinearLayout) view.findViewById(R.id.faq_item1);
            if (faqItem1 != null) {
                missingId = R.id.faq_item2;
                LinearLayout faqItem2 = (LinearLayout) view.findViewById(R.id.faq_item2);
                if (faqItem2 != null) {
                    missingId = R.id.faq_item3;
                    LinearLayout faqItem3 = (LinearLayout) view.findViewById(R.id.faq_item3);
                    if (faqItem3 != null) {
                        missingId = R.id.faq_item4;
                        LinearLayout faqItem4 = (LinearLayout) view.findViewById(R.id.faq_item4);
                        if (faqItem4 != null) {
                            return new ActivityFaqsBinding((LinearLayout) view, faqItem0, faqItem1, faqItem2,
                                    faqItem3, faqItem4);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getTitleBar2 creates the helper on its first call; later calls reuse the same bar.
        getTitleBar2().setTitle(2131755120);
        getTitleBar2().setLeftImageResource(2131558443);
        getTitleBar2().setDisplayShowHomeEnabled(true);
        // The bar and the status bar are given the same colour resource.
        getTitleBar2().setBackgroundColor(getResources().getColor(2131099704));
        getTitleBar2().setStatusBarBackgroundColor(getResources().getColor(2131099704));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Each entry passes its own index, which the detail screen reads as "POSITION" to choose
        // the title and the answer it shows.
        if (v.getId() == androidx.appcompat.R.id.home)
            finish();
        else if (v.getId() == R.id.faq_item0) {
            FAQsDetailActivity.start(this, 0);
        } else if (v.getId() == R.id.faq_item1) {
            FAQsDetailActivity.start(this, 1);
        } else if (v.getId() == R.id.faq_item2) {
            FAQsDetailActivity.start(this, 2);
        } else if (v.getId() == R.id.faq_item3) {
            FAQsDetailActivity.start(this, 3);
        } else if (v.getId() == R.id.faq_item4) {
            FAQsDetailActivity.start(this, 4);
        }
    }
}
