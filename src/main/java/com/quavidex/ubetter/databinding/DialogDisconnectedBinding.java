/*
 * Wraps the disconnected dialog's FrameLayout root, with no child references, so the dialog can be
 * created through the ViewBinding interface.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_disconnected}.
 */
public final class DialogDisconnectedBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  public DialogDisconnectedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the single stored root.
    return rootView;
  }

}
