/*
 * Holds the views of the device-connect dialog layout. The root is a LinearLayout holding a device
 * image and cancel, settings and tip texts, and each view is passed once to the constructor and
 * kept as a final field.
 */
package com.quavidex.ubetter.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.dialog_device_connect}.
 */
public final class DialogDeviceConnectBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView tipText;

  public DialogDeviceConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceImage,
      @NonNull TextView cancelText, @NonNull TextView settingsText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.cancelText = cancelText;
    this.settingsText = settingsText;
    this.tipText = tipText;
  }

  /**
   * Returns the LinearLayout type rather than a plain View, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
