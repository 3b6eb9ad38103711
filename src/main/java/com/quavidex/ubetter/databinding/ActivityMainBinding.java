/*
 * Holds final references to the main screen's root column, fragment container, tab bar and its
 * three tab texts, all set once in the constructor; getRoot returns the root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.activity_main}.
 */
public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The tab bar (ll_tab); the album tab hides it while selecting.
   */
  @NonNull
  public final LinearLayout navigationMenu;

  @NonNull
  public final TextView aboutTab;

  @NonNull
  public final TextView albumTab;

  @NonNull
  public final TextView homeTab;

  /**
   * The three TextView arguments come in the order about, album, home, after two LinearLayouts;
   * swapping two of the same type compiles without error.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout navigationMenu, @NonNull TextView aboutTab, @NonNull TextView albumTab,
      @NonNull TextView homeTab) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.navigationMenu = navigationMenu;
    this.aboutTab = aboutTab;
    this.albumTab = albumTab;
    this.homeTab = homeTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
