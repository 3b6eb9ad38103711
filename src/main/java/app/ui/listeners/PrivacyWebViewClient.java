/*
 * Tracks page loading on the privacy agreement screen: a finished page dismisses the activity's
 * loading dialog, and a load error turns the web view background white.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;
import com.quavidex.ubetter.databinding.ActivityPrivacyAgreementBinding;

public class PrivacyWebViewClient extends WebViewClient {

    public final PrivacyAgreementActivity activity;

    public PrivacyWebViewClient(final PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The state-loss variant lets the dismissal go through even if the page finishes after the
        // activity has saved its state.
        activity.loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On a load error the web view background becomes opaque white.
        super.onReceivedError(view, request, error);
        ((ActivityPrivacyAgreementBinding) activity.binding).webView.setBackgroundColor(Color.WHITE);
    }
}
