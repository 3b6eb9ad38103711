/*
 * RxJava consumer that ignores each emitted Long and loads the stored URL into the privacy
 * agreement web view, so the stream it subscribes to decides when and how often the page loads.
 */
package app.ui.listeners;

import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;
import com.quavidex.ubetter.databinding.ActivityPrivacyAgreementBinding;

import io.reactivex.functions.Consumer;

public final class UrlLoadConsumer implements Consumer<Long> {

    public final PrivacyAgreementActivity activity;
    public final String url;

    public UrlLoadConsumer(final PrivacyAgreementActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void accept(Long value) {
        ((ActivityPrivacyAgreementBinding) activity.binding).webView.loadUrl(url);
    }
}
