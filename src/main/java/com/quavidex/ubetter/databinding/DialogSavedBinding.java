/*
 * Holds the saved dialog's LinearLayout root and its message TextView, set once in the
 * constructor, so callers can change the message text directly.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_saved}.
 */
public final class DialogSavedBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  public DialogSavedBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root LinearLayout stored by the constructor.
    return rootView;
  }

}
