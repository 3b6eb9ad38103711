/*
 * Pairs the splash screen's FrameLayout root with its version TextView. The constructor stores
 * both, and getRoot returns the root for the host to show.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_splash}.
 */
public final class ActivitySplashBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView versionText;

  public ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout passed to the constructor, unchanged.
    return rootView;
  }

}
