package com.quavidex.ubetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.exo_playback_control_view}.
 */
public final class ExoPlaybackControlViewBinding implements ViewBinding {

  /**
   * Required by ViewBinding; this class declares no view fields or constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
