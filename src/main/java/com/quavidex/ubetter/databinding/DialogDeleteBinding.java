/*
 * Holds the delete dialog's FrameLayout root and three TextViews (title, message and confirm) in
 * final fields set by the constructor. getRoot returns the root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_delete}.
 */
public final class DialogDeleteBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmText;

  /**
   * The three TextView parameters are interchangeable to the compiler. Keep the order title,
   * message, confirm, or the dialog sets text on the wrong view.
   */
  public DialogDeleteBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
