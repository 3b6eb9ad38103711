/*
 * Holds references to the check screen's views so callers can use them without searching the view
 * tree. A caller supplies every view to the constructor, the constructor copies them into final
 * fields, and getRoot gives back the LinearLayout root for the screen to install as its content.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.quavidex.ubetter.camera.widget.CircleImageView;
import com.quavidex.ubetter.common.widget.Vp2IndicatorView;

/**
 * A view binding class for the layout at {@code R.layout.activity_check}.
 */
public final class ActivityCheckBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Vp2IndicatorView indicator;

  public ActivityCheckBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ViewPager2 viewPager,
      @NonNull TextView title, @NonNull Vp2IndicatorView indicator) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.viewPager = viewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout stored by the constructor. The field keeps the narrower
    // LinearLayout type for callers, while this method meets the ViewBinding contract, which only
    // asks for a View.
    return rootView;
  }

}
