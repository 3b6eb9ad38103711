/*
 * Inflates the image fragment's layout and checks that its PhotoView exists before wrapping both
 * in a binding. Callers either use the static inflate method or pass ready-made views to the
 * constructor, and getRoot returns the LinearLayout root.
 */
package com.quavidex.ubetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.quavidex.ubetter.R;

/**
 * A view binding class for the layout at {@code R.layout.fragment_image}.
 */
public final class FragmentImageBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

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

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater take layout parameters from that
    // parent. The view is then added just below, only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    PhotoView photoView = (PhotoView) root.findViewById(R.id.photo_view);
    // A null result means the layout has no view with that id, so inflation fails with the id's
    // resource name instead of building a binding that holds null.
    if (photoView == null) {
      String missingId = root.getResources().getResourceName(R.id.photo_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout's top view to be a LinearLayout; any other type throws a
    // ClassCastException.
    return new FragmentImageBinding((LinearLayout) root, photoView);
  }
}
