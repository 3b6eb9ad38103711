package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.item_video}.
 */
public final class ItemVideoBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView durationText;

  /**
   * Three ImageViews sit next to each other in the argument list, so their order must match the
   * call site. A swap still compiles.
   */
  public ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView checkMark, @NonNull ImageView playIcon,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
