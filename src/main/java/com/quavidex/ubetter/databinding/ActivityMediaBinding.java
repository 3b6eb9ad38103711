/*
 * Keeps the media viewer's FrameLayout root, back ImageView and PicViewPager in final fields after
 * a caller supplies them. getRoot hands back the root to serve as the screen's content.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.common.widget.PicViewPager;

/**
 * A view binding class for the layout at {@code R.layout.activity_media}.
 */
public final class ActivityMediaBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PicViewPager picViewPager;

  /**
   * The third argument is a FrameLayout of the same type as rootView. Putting those two in the
   * wrong order still compiles but stores the wrong root.
   */
  public ActivityMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout playerContainer, @NonNull PicViewPager picViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.picViewPager = picViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout given as the first constructor argument.
    return rootView;
  }

}
