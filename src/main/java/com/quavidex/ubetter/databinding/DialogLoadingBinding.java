/*
 * Wraps the loading dialog's LinearLayout root as a ViewBinding. The constructor also takes an
 * ImageView, and getRoot returns the stored root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_loading}.
 */
public final class DialogLoadingBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  public DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout given first to the constructor.
    return rootView;
  }

}
