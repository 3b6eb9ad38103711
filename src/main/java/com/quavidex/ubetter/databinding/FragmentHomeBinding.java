/*
 * Holds the home screen's views. These are a RelativeLayout root, the battery icon, text and
 * low-battery tip, a Wi-Fi status text and settings row, and a device-info row. Ear, throat and
 * tooth each have an icon, a selected icon, a row and a gap view. The constructor only copies its
 * twenty arguments into final fields, and getRoot hands back the root.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout at {@code R.layout.fragment_home}; HomeFragment.inflateBinding
 * looks the views up and passes them in this order.
 */
public final class FragmentHomeBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  /**
   * ivEar, ivThroat and ivTooth share one type, as do their Selected twins, so swapping two of
   * them in the constructor call still compiles; only the argument order ties each field to its
   * view.
   */
  @NonNull
  public final ImageView ivEar;

  @NonNull
  public final ImageView ivThroat;

  @NonNull
  public final ImageView ivTooth;

  @NonNull
  public final ImageView ivEarSelected;

  @NonNull
  public final ImageView ivThroatSelected;

  @NonNull
  public final ImageView ivToothSelected;

  /**
   * Every row container here is a RelativeLayout except llBattery, so a change to one row's view
   * type has to be made in both the field and the matching constructor parameter.
   */
  @NonNull
  public final RelativeLayout layWifiSettings;

  @NonNull
  public final RelativeLayout layDeviceInfo;

  @NonNull
  public final RelativeLayout layEar;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final RelativeLayout layTooth;

  @NonNull
  public final RelativeLayout layThroat;

  @NonNull
  public final RelativeLayout layEarGap;

  @NonNull
  public final RelativeLayout layThroatGap;

  @NonNull
  public final RelativeLayout layToothGap;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvLowBatteryTip;

  @NonNull
  public final TextView tvWifiStatus;

  public FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBattery,
      @NonNull ImageView ivEar,
      @NonNull ImageView ivThroat,
      @NonNull ImageView ivTooth,
      @NonNull ImageView ivEarSelected,
      @NonNull ImageView ivThroatSelected,
      @NonNull ImageView ivToothSelected,
      @NonNull RelativeLayout layWifiSettings,
      @NonNull RelativeLayout layDeviceInfo,
      @NonNull RelativeLayout layEar,
      @NonNull LinearLayout llBattery,
      @NonNull RelativeLayout layTooth,
      @NonNull RelativeLayout layThroat,
      @NonNull RelativeLayout layEarGap,
      @NonNull RelativeLayout layThroatGap,
      @NonNull RelativeLayout layToothGap,
      @NonNull TextView tvBattery,
      @NonNull TextView tvLowBatteryTip,
      @NonNull TextView tvWifiStatus) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivEar = ivEar;
    this.ivThroat = ivThroat;
    this.ivTooth = ivTooth;
    this.ivEarSelected = ivEarSelected;
    this.ivThroatSelected = ivThroatSelected;
    this.ivToothSelected = ivToothSelected;
    this.layWifiSettings = layWifiSettings;
    this.layDeviceInfo = layDeviceInfo;
    this.layEar = layEar;
    this.llBattery = llBattery;
    this.layTooth = layTooth;
    this.layThroat = layThroat;
    this.layEarGap = layEarGap;
    this.layThroatGap = layThroatGap;
    this.layToothGap = layToothGap;
    this.tvBattery = tvBattery;
    this.tvLowBatteryTip = tvLowBatteryTip;
    this.tvWifiStatus = tvWifiStatus;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the root's real type without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
