/*
 * Inflates the video list item's layout and finds four required children: thumbnail, check mark,
 * play icon and duration text. It then wraps them with the FrameLayout root. A missing child stops
 * construction with an exception that names it.
 */
package com.quavidex.ubetter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.R;

/**
 * A view binding class for the layout at {@code R.layout.item_video}.
 */
public final class ItemVideoBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView durationText;

  public ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView checkBox, @NonNull ImageView playIcon,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.checkBox = checkBox;
    this.playIcon = playIcon;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout
    // parameters; the method attaches the view below, only if attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The labeled block checks children in order, and a break jumps to the throw with id still
    // holding the current lookup. For example, if the thumbnail and check mark are found but
    // iv_play is not, id equals R.id.iv_play when the error is built.
    missingId: {
      // id is reassigned before every lookup. Setting it after the lookup would make a failure
      // report the previous view's id.
      id = R.id.iv_video_thumbnail;
      ImageView thumbnail = (ImageView) root.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }
      id = R.id.iv_check_mark;
      ImageView checkBox = (ImageView) root.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.iv_play;
      ImageView playIcon = (ImageView) root.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }
      id = R.id.tv_duration;
      TextView durationText = (TextView) root.findViewById(id);
      if (durationText == null) {
        break missingId;
      }
      // Reached only when all four lookups return non-null. The root must be a FrameLayout, or the
      // cast throws.
      return new ItemVideoBinding((FrameLayout) root, thumbnail, checkBox, playIcon, durationText);
    }
    // Reports only the first missing view, because the lookups after it never run.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
