/*
 * Holds final references to the permission screen's root column and its agree, cancel and
 * agreement texts, set once in the constructor; getRoot returns the root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_permission}.
 */
public final class ActivityPermissionBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView agreementText;

  /**
   * The three TextView arguments are positional, agree before cancel before agreement, so a
   * swapped pair compiles unnoticed.
   */
  public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeButton,
      @NonNull TextView cancelButton, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
