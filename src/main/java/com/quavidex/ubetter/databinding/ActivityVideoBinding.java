/*
 * Holds the video screen's views: a thumbnail ImageView, a player container, and the ExoPlayer
 * PlayerView and PlayerControlView. All are fixed at construction, so code that drives playback
 * reads these fields instead of looking the views up.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A view binding class for the layout at {@code R.layout.activity_video}.
 */
public final class ActivityVideoBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final PlayerControlView controlView;

  @NonNull
  public final PlayerView playerView;

  /**
   * rootView and playerContainer are both FrameLayouts and come first and third. Passing them in
   * the wrong order compiles but makes getRoot return the container.
   */
  public ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
      @NonNull FrameLayout playerContainer, @NonNull PlayerControlView controlView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.playerContainer = playerContainer;
    this.controlView = controlView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
