/*
 * Binds the check dialog's FrameLayout root to its title and message TextViews. All three are
 * stored once in the constructor and read through final fields.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_check}.
 */
public final class DialogCheckBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * titleText and messageText have the same type, so their order is the only thing tying each to
   * the right view.
   */
  public DialogCheckBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
