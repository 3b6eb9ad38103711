/*
 * Inflates the picture list item's layout, finds its two ImageViews, and wraps them with the
 * FrameLayout root. If either child is missing, inflate throws instead of returning a partial
 * binding.
 */
package com.quavidex.ubetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.item_pic}.
 */
public final class ItemPicBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView checkBox;

  public ItemPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView checkBox) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and both child ids are given as integer literals, so they must stay in step with
    // the generated resource ids.
    View root = inflater.inflate(2131492948, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // A break leaves this labeled block early and falls through to the error code below. Reaching
    // the return inside the block means both lookups succeeded.
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found. For
      // example, if the first view is found but the second is not, id holds the second literal,
      // and that resource name goes into the exception.
      id = 2131296456;
      ImageView thumbnail = (ImageView) root.findViewById(2131296456);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131296461;
      ImageView checkMark = (ImageView) root.findViewById(2131296461);
      if (checkMark == null) {
        break missingId;
      }

      // The second ImageView fills the checkBox field, and the root is cast to FrameLayout; a root
      // of another type throws a ClassCastException.
      return new ItemPicBinding((FrameLayout) root, thumbnail, checkMark);
    }
    // Runs only after a break. getResourceName turns the failing id into its readable resource
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
