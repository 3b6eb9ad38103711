package app.core.ui.common.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;

/**
 * Makes the two clickable links of the consent text: the privacy policy link opens agreement page
 * 1, the user agreement link opens page 0.
 */
public class AgreementSpanHelper {
    public final Context context;

    public AgreementSpanHelper(Context context) {
        this.context = context;
    }

    public class PolicyClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            PrivacyAgreementActivity.start(context, 1);
        }
    }

    public class AgreementClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            PrivacyAgreementActivity.start(context, 0);
        }
    }
}
