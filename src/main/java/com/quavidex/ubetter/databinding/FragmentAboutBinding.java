/*
 * Holds the about screen's root and its five rows (user agreement, FAQ, contact, privacy, version)
 * as final fields, each set once in the constructor.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.fragment_about}.
 */
public final class FragmentAboutBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout userAgreement;

  @NonNull
  public final LinearLayout faq;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final LinearLayout privacyAgreement;

  @NonNull
  public final LinearLayout version;

  /**
   * The five row texts are looked up so a layout without them fails, but nothing reads them.
   */
  public FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userAgreement,
      @NonNull LinearLayout faq, @NonNull LinearLayout contactUs,
      @NonNull LinearLayout privacyAgreement, @NonNull LinearLayout version,
      @NonNull TextView tvAboutVersion, @NonNull TextView tvAbout2, @NonNull TextView tvAbout3,
      @NonNull TextView tvAbout4, @NonNull TextView tvAbout5) {
    // Only the LinearLayout arguments are stored; the TextView arguments go no further than this
    // call, so the binding gives no access to any row's text.
    this.rootView = rootView;
    this.userAgreement = userAgreement;
    this.faq = faq;
    this.contactUs = contactUs;
    this.privacyAgreement = privacyAgreement;
    this.version = version;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
