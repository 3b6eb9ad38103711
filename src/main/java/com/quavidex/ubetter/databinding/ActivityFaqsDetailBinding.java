/*
 * Holds final references to the FAQ detail screen's root column, five item rows and a title text,
 * all set through the constructor; getRoot returns the root LinearLayout.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_faqs_detail}.
 */
public final class ActivityFaqsDetailBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout faqItem0;

  @NonNull
  public final LinearLayout faqItem1;

  @NonNull
  public final LinearLayout faqItem2;

  @NonNull
  public final LinearLayout faqItem3;

  @NonNull
  public final LinearLayout faqItem4;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional, and the five item rows share the LinearLayout type with the root, so
   * they must come in field order, faqItem0 first.
   */
  public ActivityFaqsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout faqItem0,
      @NonNull LinearLayout faqItem1, @NonNull LinearLayout faqItem2,
      @NonNull LinearLayout faqItem3, @NonNull LinearLayout faqItem4,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.faqItem0 = faqItem0;
    this.faqItem1 = faqItem1;
    this.faqItem2 = faqItem2;
    this.faqItem3 = faqItem3;
    this.faqItem4 = faqItem4;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
