/*
 * Shows the single FAQ answer picked by the "POSITION" extra. start puts the index into the
 * intent. initView sets the matching title and makes the matching item visible, while the other
 * items keep the visibility given in the layout. The binding looks up the five items and then the
 * title view, and the first one that is absent raises an exception naming it.
 */
package com.quavidex.ubetter.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.ActivityFaqsDetailBinding;

public class FAQsDetailActivity extends BaseActivity<ActivityFaqsDetailBinding> {

    /**
     * Pass an activity context: the intent carries no FLAG_ACTIVITY_NEW_TASK, which is required
     * when starting from other contexts. faqPosition should be 0 to 4 to match a branch in
     * initView.
     */
    public static void start(Context context, int faqPosition) {
        Intent intent = new Intent(context, FAQsDetailActivity.class);
        intent.putExtra("POSITION", faqPosition);
        context.startActivity(intent);
    }

    @Override
    public ActivityFaqsDetailBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492899, null, false);
        // missingId follows each lookup, so the exception names the first view that is absent, the
        // title last.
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
                            missingId = 2131296699;
                            TextView titleText = (TextView) view.findViewById(2131296699);
                            if (titleText != null) {
                                return new ActivityFaqsDetailBinding((LinearLayout) view, faqItem0, faqItem1,
                                        faqItem2, faqItem3, faqItem4, titleText);
                            }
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
        getTitleBar2().setLeftImageResource(2131558443);
        getTitleBar2().setDisplayShowHomeEnabled(true);
        getTitleBar2().setBackgroundColor(getResources().getColor(2131099704));
        getTitleBar2().setStatusBarBackgroundColor(getResources().getColor(2131099704));
        // A missing extra defaults to 0, the first answer. A value outside 0 to 4 matches no
        // branch, so the title stays unset and every item keeps its layout visibility.
        int position = getIntent().getIntExtra("POSITION", 0);
        // Example: start(context, 3) lands in the fourth branch, which sets the fourth title
        // string and shows faqItem3.
        if (position == 0) {
            binding.faqItem0.setVisibility(View.VISIBLE);
            binding.titleText.setText(2131755135);
        } else if (position == 1) {
            binding.titleText.setText(2131755136);
            binding.faqItem1.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            binding.titleText.setText(2131755137);
            binding.faqItem2.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            binding.titleText.setText(2131755138);
            binding.faqItem3.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            binding.titleText.setText(2131755139);
            binding.faqItem4.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Only the title bar's up action is handled; the answer views have no click behaviour
        // here.
        if (v.getId() == androidx.appcompat.R.id.home)
            finish();
    }
}
