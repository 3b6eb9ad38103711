package com.quavidex.ubetter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.fragment_permission_dialog}.
 */
public final class FragmentPermissionDialogBinding implements ViewBinding {

  /**
   * Required by ViewBinding; this class declares no view fields or constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
