package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.fragment_check_des}.
 */
public final class FragmentCheckDesBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDesImage;

  @NonNull
  public final TextView tvDesText;

  @NonNull
  public final TextView tvDesName;

  /**
   * tvDesText and tvDesName are both TextViews. Keep their argument order, because a swap
   * compiles but shows each text in the wrong view.
   */
  public FragmentCheckDesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDesImage, @NonNull TextView tvDesText,
      @NonNull TextView tvDesName) {
    this.rootView = rootView;
    this.ivDesImage = ivDesImage;
    this.tvDesText = tvDesText;
    this.tvDesName = tvDesName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
