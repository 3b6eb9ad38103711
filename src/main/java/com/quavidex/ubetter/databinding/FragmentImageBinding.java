package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * A view binding class for the layout at {@code R.layout.fragment_image}.
 */
public final class FragmentImageBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * PhotoView comes from the chrisbanes library and is an ImageView subclass with pinch zoom. This
   * binding only stores it.
   */
  @NonNull
  public final PhotoView photoView;

  public FragmentImageBinding(@NonNull LinearLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
