/*
 * Wraps the FAQ screen's root LinearLayout so it can be passed around as a ViewBinding. The
 * constructor receives the root plus five LinearLayout sections, and getRoot returns that stored
 * root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_faqs}.
 */
public final class ActivityFaqsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  public ActivityFaqsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqLayout1, @NonNull LinearLayout faqLayout2,
      @NonNull LinearLayout faqLayout3, @NonNull LinearLayout faqLayout4,
      @NonNull LinearLayout faqLayout5) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root given to the constructor; the field is final, so it is the same object for
    // the life of this binding.
    return rootView;
  }

}
