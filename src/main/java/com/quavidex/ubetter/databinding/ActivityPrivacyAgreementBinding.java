/*
 * Gives the privacy agreement screen access to its root LinearLayout and its WebView through final
 * fields set once in the constructor. getRoot returns the root for display.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_privacy_agreement}.
 */
public final class ActivityPrivacyAgreementBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  public ActivityPrivacyAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout passed first to the constructor.
    return rootView;
  }

}
