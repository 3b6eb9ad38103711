/*
 * Holds the photo album screen's views once a caller passes them in. The constructor stores each
 * argument in a final field of the same name, and getRoot returns the outer LinearLayout for the
 * host to display.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_photo_album}.
 */
public final class ActivityPhotoAlbumBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  /**
   * rootView, rootLayout and bottomBar are all LinearLayouts, and dateText and countText are both
   * TextViews. Swapping arguments of the same type compiles but binds the wrong views, so the
   * order must match the declaration.
   */
  public ActivityPhotoAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout bottomBar,
      @NonNull RecyclerView photoList, @NonNull TextView dateText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rootLayout = rootLayout;
    this.bottomBar = bottomBar;
    this.photoList = photoList;
    this.dateText = dateText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView, the first argument, not rootLayout. The two are separate references, and
    // nothing here requires them to differ.
    return rootView;
  }

}
