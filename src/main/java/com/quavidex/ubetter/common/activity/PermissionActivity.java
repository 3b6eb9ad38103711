/*
 * Shows the consent screen, turns two phrases inside the agreement text into coloured clickable
 * links, and records the user's choice. Agree stores true under "KEY_AGREE" in the default MMKV
 * store, opens MainActivity and closes this screen. Cancel only closes it. initView casts the
 * inherited binding field to the type that createBinding builds.
 */
package com.quavidex.ubetter.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.core.ui.common.util.AgreementSpanHelper;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.ActivityPermissionBinding;
import com.tencent.mmkv.MMKV;

/**
 * Describe: 权限弹窗
 */
public class PermissionActivity extends BaseActivity {
    @Override
    public ViewBinding createBinding() {
        // Inflates without a parent and checks each required child in turn. missingId is set
        // before each lookup, so the exception names the first view that was not found.
        View view = getLayoutInflater().inflate(2131492904, null, false);
        int missingId = R.id.agree_button;
        TextView agreeButton = view.findViewById(R.id.agree_button);
        if (agreeButton != null) {
            missingId = R.id.cancel_button;
            TextView cancelButton = view.findViewById(R.id.cancel_button);
            if (cancelButton != null) {
                missingId = 2131296698;
                TextView agreementText = view.findViewById(2131296698);
                if (agreementText != null) {
                    // The root is cast to LinearLayout, so a layout with any other root type fails
                    // here with ClassCastException.
                    return new ActivityPermissionBinding((LinearLayout) view, agreeButton, cancelButton, agreementText);
                }
            }
        }
        // Reached only when a lookup returned null, and missingId still holds that view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((ActivityPermissionBinding) binding).agreeButton.setOnClickListener(this);
        ((ActivityPermissionBinding) binding).cancelButton.setOnClickListener(this);

        // 协议文字中的两段链接：可点击并着色
        AgreementSpanHelper spanHelper = new AgreementSpanHelper(this);
        TextView agreementText = ((ActivityPermissionBinding) binding).agreementText;
        String fullText = spanHelper.context.getString(2131755203);
        String policyText = spanHelper.context.getString(2131755145);
        String agreementLinkText = spanHelper.context.getString(2131755144);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // Both phrases must occur in the full text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Only the first occurrence of each phrase is linked.
        int policyStart = fullText.indexOf(policyText);
        int agreementStart = fullText.indexOf(agreementLinkText);
        // Each phrase gets a click span and a colour span over the same range. For example, a
        // phrase found at index 10 with length 6 covers 10 to 16, end excluded, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(spanHelper.new PolicyClickSpan(), policyStart,
                policyStart + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(spanHelper.context, 2131099696)), policyStart,
                policyStart + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanHelper.new AgreementClickSpan(), agreementStart,
                agreementStart + agreementLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(spanHelper.context, 2131099696)), agreementStart,
                agreementStart + agreementLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
        // Without LinkMovementMethod the click spans never receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection background that a pressed link would
        // otherwise show.
        agreementText.setHighlightColor(spanHelper.context.getResources().getColor(android.R.color.transparent));
        transparentStatusBar = false;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree_button) {
            // Consent is stored before MainActivity starts, so SplashActivity finds the flag on
            // later launches.
            MMKV.defaultMMKV().encode("KEY_AGREE", true);
            MainActivity.start(this);
            finish();
        } else if (v.getId() == R.id.cancel_button) {
            // Cancel leaves "KEY_AGREE" unwritten, so the stored consent stays unset.
            finish();
        }
    }
}
