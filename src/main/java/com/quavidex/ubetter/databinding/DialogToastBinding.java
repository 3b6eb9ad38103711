/*
 * Holds the toast dialog's RelativeLayout root and its message TextView in final fields, letting
 * the caller set the message and show the root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_toast}.
 */
public final class DialogToastBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView messageText;

  public DialogToastBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the RelativeLayout root passed to the constructor.
    return rootView;
  }

}
