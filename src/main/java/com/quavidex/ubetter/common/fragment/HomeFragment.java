/*
 * A home screen fragment that shows the state of a Wi-Fi camera and opens the matching camera
 * screen. APCameraManager calls it back: onCameraFound and onDisconnected switch the status text,
 * battery bar and button highlights, and onBatteryChanged redraws the battery bar on the main
 * thread. The gap and highlight widths are worked out once in initViews from measured sizes. They
 * are then set to full width by resizeCameraButtons, or narrowed by shrinkCameraButtons while a
 * camera is connected. onDestroy removes this listener and tears down the manager's receivers and
 * lifecycle observer.
 */
package com.quavidex.ubetter.common.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.callback.CameraListener;
import app.ui.fragment.callbacks.WifiSettingsConsumer;
import app.ui.fragment.callbacks.ConnectedSsidPredicate;
import app.ui.fragment.callbacks.WifiSsidObserver;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.activity.EarCameraActivity;
import com.quavidex.ubetter.camera.activity.ToothCameraActivity;
import com.quavidex.ubetter.common.dialog.ToastDialog;
import com.quavidex.ubetter.databinding.FragmentHomeBinding;

import java.util.concurrent.TimeUnit;

import app.common.base.core.update.ApkInstaller;

/**
 * Receives camera events as a CameraListener once initViews adds it to
 * APCameraManager.cameraListeners. The same instance is the click listener for the Wi-Fi settings
 * row and the three camera buttons.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements CameraListener {

    /**
     * Disposed by cancelCountdown, which runs before each new interval in onCameraFound, on
     * disconnect and on destroy.
     */
    public Disposable countdownDisposable;
    public int screenWidth;//记录屏幕宽度
    public int buttonWidth;//记录仪相机界面按钮的宽度
    public int buttonHeight;//记录仪相机界面按钮的高度
    /**
     * Set true by onCameraFound and false by onDisconnected. It gates camera launches in onClick
     * and the empty-battery dialog in onBatteryChanged.
     */
    public boolean cameraConnected;
    public static final int INITIAL_PROGRESS = 0;
    /**
     * The battery percent from the previous onBatteryChanged call. It starts at 0, so a first
     * report of 0 shows no dialog.
     */
    public int progress = INITIAL_PROGRESS;
    /**
     * One Runnable instance is kept so that removeCallbacks in dismissTip matches the one posted
     * in onBatteryChanged. A new lambda each time would never be removed.
     */
    public Runnable hideTipRunnable = this::dismissTip;
    /**
     * Holds the dialog only while it is showing. dismissTip sets it back to null.
     */
    public ToastDialog tipDialog;

    /**
     * The listener is added before the current camera is replayed, so a camera already found
     * before this fragment existed still updates the screen.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        APCameraManager manager = APCameraManager.getInstance();
        manager.cameraListeners.add(this);
        //相机信息更新
        APCamera apCamera = manager.currentCamera;
        if (apCamera != null) {
            // Replays the camera the manager already holds, so the UI starts in the connected
            // state rather than waiting for the next discovery.
            onCameraFound(apCamera);
        }

        // The manager is started here only when either location permission is already held.
        // Otherwise starting waits until the Wi-Fi settings row is tapped and the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            APCameraManager.getInstance().init(getActivity());
        }

        //如果控件未初始化完成返回0;
        binding.layEar.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // An UNSPECIFIED measure gives the view's natural size before any layout pass has run, so
        // this width is usable right away.
        buttonWidth = binding.layEar.getMeasuredWidth();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        binding.ivEarSelected.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // The measured width of ivEarSelected is kept as the height for both highlight images in
        // resizeCameraButtons and shrinkCameraButtons.
        buttonHeight = binding.ivEarSelected.getMeasuredWidth();
        // Must run after screenWidth, buttonWidth and buttonHeight are set, since every width it
        // writes comes from them.
        resizeCameraButtons();
        binding.layWifiSettings.setOnClickListener(this);
        binding.layEar.setOnClickListener(this);
        binding.layThroat.setOnClickListener(this);
        binding.layTooth.setOnClickListener(this);
    }

    //按钮大小变化
    public final void resizeCameraButtons() {
        // Each gap gets a quarter of the width left over by three buttons. For example,
        // screenWidth 1080 and buttonWidth 300 give (1080 − 900) / 4 = 45 px, with integer
        // division dropping any remainder. The result stays positive only while screenWidth is
        // greater than 3 × buttonWidth.
        LinearLayout.LayoutParams layoutParamsEar = (LinearLayout.LayoutParams) binding.layEarGap.getLayoutParams();
        layoutParamsEar.width = (screenWidth - buttonWidth * 3) / 4;
        binding.layEarGap.setLayoutParams(layoutParamsEar);

        LinearLayout.LayoutParams layoutParamsTooth = (LinearLayout.LayoutParams) binding.layToothGap.getLayoutParams();
        layoutParamsTooth.width = (screenWidth - buttonWidth * 3) / 4;
        binding.layToothGap.setLayoutParams(layoutParamsTooth);

        LinearLayout.LayoutParams layoutParamsThroat = (LinearLayout.LayoutParams) binding.layThroatGap.getLayoutParams();
        layoutParamsThroat.width = (screenWidth - buttonWidth * 3) / 4;
        binding.layThroatGap.setLayoutParams(layoutParamsThroat);

        // ivThroatSelected is cast to LinearLayout.LayoutParams, while the ear and tooth images
        // below use RelativeLayout.LayoutParams. Each cast has to match the parent the layout
        // gives that view.
        LinearLayout.LayoutParams layoutParamsBlank = (LinearLayout.LayoutParams) binding.ivThroatSelected.getLayoutParams();
        layoutParamsBlank.width = (screenWidth - buttonWidth * 3) / 4;
        binding.ivThroatSelected.setLayoutParams(layoutParamsBlank);

        // The ear and tooth highlight images also take buttonHeight here, which restores the
        // height shrinkCameraButtons lowers.
        RelativeLayout.LayoutParams layoutParamsEarCenter = (RelativeLayout.LayoutParams) binding.ivEarSelected.getLayoutParams();
        layoutParamsEarCenter.width = (screenWidth - buttonWidth * 3) / 4;
        layoutParamsEarCenter.height = buttonHeight;
        binding.ivEarSelected.setLayoutParams(layoutParamsEarCenter);

        RelativeLayout.LayoutParams layoutParamsToothCenter = (RelativeLayout.LayoutParams) binding.ivToothSelected.getLayoutParams();
        layoutParamsToothCenter.width = (screenWidth - buttonWidth * 3) / 4;
        layoutParamsToothCenter.height = buttonHeight;
        binding.ivToothSelected.setLayoutParams(layoutParamsToothCenter);
    }

    /**
     * This may be called off the main thread. Observable.just("") observed on
     * AndroidSchedulers.mainThread() moves all view work onto the UI thread, and any error there
     * is only logged.
     */
    @Override
    public void onBatteryChanged(int state, int percent) {
        // 切换到主线程更新界面
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

                    // The percent text is always written, even for values outside 0–100. Those
                    // values match no branch below and leave the previous background in place.
                    binding.tvBattery.setText(percent + "%");
                    // The charging icon and low-battery tip are reset first. The branches below
                    // turn the tip back on for 0–10, and state 2 overrides both at the end.
                    binding.ivBattery.setVisibility(View.INVISIBLE);
                    binding.tvLowBatteryTip.setVisibility(View.GONE);
                    if (percent == 0) {
                        // The dialog shows only when the level drops to 0 from a non-zero value
                        // while connected. A repeated report of 0 sets no new dialog, because
                        // progress is already 0.
                        if (progress != 0 && cameraConnected) {
                            String msg = getString(R.string.setting_capture_none_tip);
                            tipDialog = new ToastDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_DIALOG_TIP", msg);
                            tipDialog.setArguments(bundle);
                            tipDialog.showDialog(getActivity().getSupportFragmentManager());
                            // The same hideTipRunnable closes the dialog after 2000 ms. If the
                            // dialog is dismissed earlier, dismissTip cancels this pending post.
                            MainThreadHandler.getInstance().post(hideTipRunnable, 2 * 1000);
                        }
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_0);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.record_progress_text_color));
                        binding.tvLowBatteryTip.setVisibility(View.VISIBLE);
                    } else if (percent > 0 && percent <= 10) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_10);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.record_progress_text_color));
                        binding.tvLowBatteryTip.setVisibility(View.VISIBLE);
                    } else if (percent > 10 && percent <= 20) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_20);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 20 && percent <= 30) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_30);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 30 && percent <= 40) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_40);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 40 && percent <= 50) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_50);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 50 && percent <= 60) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_60);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 60 && percent <= 70) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_70);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 70 && percent <= 80) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_80);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 80 && percent <= 90) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_90);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 90 && percent <= 100) {
                        binding.llBattery.setBackgroundResource(R.mipmap.record_status_bar_100);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Checked after the percent bands, so for state 2 the icon is shown, the tip
                    // is hidden and the text colour is replaced, whatever the percent was.
                    if (state == 2) {
                        binding.ivBattery.setVisibility(View.VISIBLE);
                        binding.tvBattery.setTextColor(getResources().getColor(R.color.color_status_bar_bk));
                        binding.tvLowBatteryTip.setVisibility(View.GONE);
                    }
                    // Stored last so the next call compares against this level.
                    progress = percent;
                }, throwable -> Log.e("rxtag", "onerror:" + throwable.getMessage())
        );

    }

    /**
     * The pending hide is removed first, so a delayed post cannot run after a manual dismiss.
     * dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss throws once the
     * activity has saved its state. Clearing the field makes a second call do nothing.
     */
    public final void dismissTip() {
        MainThreadHandler.getInstance().removeCallbacks(hideTipRunnable);
        if (tipDialog != null) {
            tipDialog.dismissAllowingStateLoss();
            tipDialog = null;
        }
    }

    @Override
    public void onCameraFound(APCamera apCamera) {
        // Callbacks can arrive while the fragment is detached, and getString and binding would
        // then fail. Such events are dropped.
        if (!isAdded()) return;
        if (apCamera == null) return;

        cameraConnected = true;
        // The application context lets this work no matter which activity hosts the fragment.
        WifiManager wifiManager = (WifiManager) CEyeApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID returns the name wrapped in double quotes, so they are stripped for display. For
        // example, "\"Cam\"" becomes Cam.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        Log.e("wifitag", "wifiManager.getConnectionInfo():" + wifiManager.getConnectionInfo().toString());
        // Any earlier interval is disposed before a new one starts, so repeated discoveries do not
        // stack timers.
        cancelCountdown();
        // 延迟500毫秒后每500毫秒发出一次，共1000次
        Observable.intervalRange(0L, 1000L, 500L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ConnectedSsidPredicate.INSTANCE)
                .subscribe(new WifiSsidObserver(this));
        // The SSID read above fills the placeholder in the settings_setting1_ssid string.
        binding.tvWifiStatus.setText(getString(R.string.settings_setting1_ssid, ssid));
        binding.layDeviceInfo.setVisibility(View.GONE);
        binding.llBattery.setVisibility(View.VISIBLE);
        // All three buttons are reset to unselected and unhighlighted before the model check picks
        // at most one to highlight.
        binding.layEar.setSelected(false);
        binding.layTooth.setSelected(false);
        binding.layThroat.setSelected(false);
        binding.layEar.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.layTooth.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.layThroat.setBackgroundResource(R.mipmap.bg_setting_home_item);
        // Model names are compared exactly. binding.layEar, layTooth and layThroat are highlighted for EAR_CAMERA,
        // TOOTH_CAMERA and THROAT_CAMERA. Any other model disables all three, and only
        // onDisconnected enables them again.
        if ("EAR_CAMERA".equals(apCamera.getModel())) {
            binding.layEar.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else if ("TOOTH_CAMERA".equals(apCamera.getModel())) {
            binding.layTooth.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else if ("THROAT_CAMERA".equals(apCamera.getModel())) {
            binding.layThroat.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else {
            binding.layEar.setEnabled(false);
            binding.layThroat.setEnabled(false);
            binding.layTooth.setEnabled(false);
        }
        // Connected buttons use the narrower sizes. onDisconnected puts back the full ones.
        shrinkCameraButtons();
    }

    /**
     * The reference is cleared only when the disposable was still live. An already disposed one
     * stays in the field, and dispose is not called on it again.
     */
    public final void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
        }
    }

    @Override
    public void onDisconnected() {
        // The same attached guard as onCameraFound. The view work below needs a live binding and
        // resources.
        if (!isAdded()) return;
        cancelCountdown();
        cameraConnected = false;
        // The status text switches to settings_setting1_ssid1, which takes no SSID argument.
        binding.tvWifiStatus.setText(getString(R.string.settings_setting1_ssid1));
        binding.layDeviceInfo.setVisibility(View.VISIBLE);
        binding.llBattery.setVisibility(View.GONE);
        binding.tvLowBatteryTip.setVisibility(View.GONE);

        binding.layEar.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.layTooth.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.layThroat.setBackgroundResource(R.mipmap.bg_setting_home_item);

        binding.layThroat.setSelected(false);
        binding.layEar.setSelected(false);
        binding.layTooth.setSelected(false);
        // Only here are the buttons enabled again after onCameraFound disabled them for an unknown
        // model.
        binding.layEar.setEnabled(true);
        binding.layThroat.setEnabled(true);
        binding.layTooth.setEnabled(true);

        // Restores the full gap and highlight sizes that shrinkCameraButtons narrowed, and closes
        // any empty-battery dialog still on screen.
        resizeCameraButtons();
        dismissTip();
    }

    /**
     * A static helper that reads the current connection through the application context, so it
     * needs no attached fragment.
     */
    public static WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) CEyeApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * Inflates the home layout with no parent and without attaching, then looks up each required
     * view by ID in a fixed order. The root view is cast to RelativeLayout for the binding.
     */
    public FragmentHomeBinding inflateBinding(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(2131492945, null, false);
        // 记录缺失控件的ID，用于异常信息
        int missingId = 2131296440;
        // missingId is set to each ID before its lookup. When a lookup returns null, the nesting
        // stops, and missingId still holds the first ID that was not found.
        ImageView imageView1 = (ImageView) view.findViewById(2131296440);
        if (imageView1 != null) {
            missingId = 2131296459;
            ImageView imageView2 = (ImageView) view.findViewById(2131296459);
            if (imageView2 != null) {
                missingId = 2131296460;
                ImageView imageView3 = (ImageView) view.findViewById(2131296460);
                if (imageView3 != null) {
                    missingId = 2131296463;
                    ImageView imageView4 = (ImageView) view.findViewById(2131296463);
                    if (imageView4 != null) {
                        missingId = 2131296464;
                        ImageView imageView5 = (ImageView) view.findViewById(2131296464);
                        if (imageView5 != null) {
                            missingId = 2131296465;
                            ImageView imageView6 = (ImageView) view.findViewById(2131296465);
                            if (imageView6 != null) {
                                missingId = 2131296466;
                                ImageView imageView7 = (ImageView) view.findViewById(2131296466);
                                if (imageView7 != null) {
                                    missingId = 2131296475;
                                    RelativeLayout wifiSettingsLayout = (RelativeLayout) view.findViewById(2131296475);
                                    if (wifiSettingsLayout != null) {
                                        missingId = 2131296476;
                                        RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(2131296476);
                                        if (relativeLayout1 != null) {
                                            missingId = 2131296480;
                                            RelativeLayout earLayout = (RelativeLayout) view.findViewById(2131296480);
                                            if (earLayout != null) {
                                                missingId = 2131296486;
                                                LinearLayout linearLayout = (LinearLayout) view.findViewById(2131296486);
                                                if (linearLayout != null) {
                                                    missingId = 2131296495;
                                                    RelativeLayout toothLayout = (RelativeLayout) view.findViewById(2131296495);
                                                    if (toothLayout != null) {
                                                        missingId = 2131296496;
                                                        RelativeLayout throatLayout = (RelativeLayout) view.findViewById(2131296496);
                                                        if (throatLayout != null) {
                                                            missingId = 2131296504;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(2131296504);
                                                            if (relativeLayout2 != null) {
                                                                missingId = 2131296505;
                                                                RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(2131296505);
                                                                if (relativeLayout3 != null) {
                                                                    missingId = 2131296506;
                                                                    RelativeLayout relativeLayout4 = (RelativeLayout) view.findViewById(2131296506);
                                                                    if (relativeLayout4 != null) {
                                                                        missingId = 2131296671;
                                                                        TextView textView1 = (TextView) view.findViewById(2131296671);
                                                                        if (textView1 != null) {
                                                                            missingId = 2131296673;
                                                                            TextView textView2 = (TextView) view.findViewById(2131296673);
                                                                            if (textView2 != null) {
                                                                                missingId = 2131296705;
                                                                                TextView textView3 = (TextView) view.findViewById(2131296705);
                                                                                if (textView3 != null) {
                                                                                    // Reached only when all nineteen lookups succeeded.
                                                                                    // The views go to the binding constructor in the
                                                                                    // same order they were looked up.
                                                                                    return new FragmentHomeBinding((RelativeLayout) view,
                                                                                            imageView1, imageView2, imageView3, imageView4, imageView5,
                                                                                            imageView6, imageView7, wifiSettingsLayout, relativeLayout1, earLayout,
                                                                                            linearLayout, toothLayout, throatLayout, relativeLayout2,
                                                                                            relativeLayout3, relativeLayout4, textView1, textView2, textView3);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its resource name so the exception names the view that was
        // not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FragmentHomeBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        // The parent group is not passed on, since inflateBinding inflates without a parent.
        return inflateBinding(inflater);
    }

    /**
     * Narrows four of the views set by resizeCameraButtons by dp2px(7.0F) and lowers two of them
     * by dp2px(3.5F). binding.layEarGap and binding.ivThroatSelected keep the full gap width. Runs after a camera is
     * found or a camera button is tapped while connected.
     */
    public final void shrinkCameraButtons() {

        // Each width is the gap from resizeCameraButtons minus dp2px(7.0F), so a gap of 45 px
        // loses that many pixels. The value converts to pixels at the screen's density.
        LinearLayout.LayoutParams layoutParamsTooth = (LinearLayout.LayoutParams) binding.layToothGap.getLayoutParams();
        layoutParamsTooth.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        binding.layToothGap.setLayoutParams(layoutParamsTooth);

        LinearLayout.LayoutParams layoutParamsThroat = (LinearLayout.LayoutParams) binding.layThroatGap.getLayoutParams();
        layoutParamsThroat.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        binding.layThroatGap.setLayoutParams(layoutParamsThroat);

        RelativeLayout.LayoutParams layoutParamsEarCenter = (RelativeLayout.LayoutParams) binding.ivEarSelected.getLayoutParams();
        layoutParamsEarCenter.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        // Lowered from buttonHeight, so calling this twice does not shrink it twice. Every value
        // here is worked out from the stored fields, not from the current size.
        layoutParamsEarCenter.height = buttonHeight - ApkInstaller.dp2px(3.5F);
        binding.ivEarSelected.setLayoutParams(layoutParamsEarCenter);

        RelativeLayout.LayoutParams layoutParamsToothCenter = (RelativeLayout.LayoutParams) binding.ivToothSelected.getLayoutParams();
        layoutParamsToothCenter.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        layoutParamsToothCenter.height = buttonHeight - ApkInstaller.dp2px(3.5F);
        binding.ivToothSelected.setLayoutParams(layoutParamsToothCenter);


    }

    @Override
    public void onClick(View view) {
        Log.e("devtag","onClick");
        // The Wi-Fi settings row is handled first. Every other click is treated as one of the
        // three camera buttons.
        if (view.getId() == R.id.lay_wifi_settings) {
            RxPermissions permissionHelper = new RxPermissions(getActivity());
            // Either fine or coarse location is enough. With it, the manager is started and the
            // system Wi-Fi settings screen opens.
            if (permissionHelper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Log.e("devtag","位置权限已被授权！");
                APCameraManager.getInstance().init(getActivity());
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else {
                Log.e("devtag","位置权限未被授权！");
                // Without permission, a dialog explains the request first. The system prompt
                // appears only if the user presses the positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_location_permission_title);
                builder.setMessage(R.string.dialog_location_permission);
                builder.setPositiveButton(getString(R.string.dialog_location_permission_ok), new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        // Both location permissions are requested together, and the result goes to
                        // WifiSettingsConsumer, which is built with this fragment.
                        permissionHelper
                                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(new WifiSettingsConsumer(HomeFragment.this));
                    }

                });
                // The cancel button does nothing more; AlertDialog closes itself when a button is
                // pressed.
                builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        } else {
            // All three buttons lose their highlight before the connection check. A tap while
            // disconnected leaves them all plain.
            binding.layEar.setSelected(false);
            binding.layTooth.setSelected(false);
            binding.layThroat.setSelected(false);
            binding.layEar.setBackgroundResource(R.mipmap.bg_setting_home_item);
            binding.layTooth.setBackgroundResource(R.mipmap.bg_setting_home_item);
            binding.layThroat.setBackgroundResource(R.mipmap.bg_setting_home_item);
            // With no camera connected, a toast appears and the method returns before any activity
            // starts or shrinkCameraButtons runs.
            if (!cameraConnected) {
                ToastHelper.showToast(getActivity(), getString(R.string.setting_no_wifi_device));
                return;
            }
            //耳镜相机跳转
            if (view.getId() == R.id.lay_ear) {
                // The tapped button is highlighted and selected before its activity starts, so the
                // choice shows on return.
                binding.layEar.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.layEar.setSelected(true);
                Context activity = getActivity();
                activity.startActivity(new Intent(activity, EarCameraActivity.class));

            } else if (view.getId() == R.id.lay_throat) {
                Log.e("devtag", "lay_throat click");
                binding.layThroat.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.layThroat.setSelected(true);
                Context activity = getActivity();
                // Both the throat and the tooth buttons start ToothCameraActivity.
                activity.startActivity(new Intent(activity, ToothCameraActivity.class));
            } else if (view.getId() == R.id.lay_tooth) {
                binding.layTooth.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.layTooth.setSelected(true);
                Context activity = getActivity();
                activity.startActivity(new Intent(activity, ToothCameraActivity.class));
            }
            //缩减按钮宽度
            shrinkCameraButtons();

        }
    }

    /**
     * The listener is removed before the manager is torn down, so no camera callback reaches this
     * fragment while it is being destroyed.
     */
    @Override
    public void onDestroy() {
        cancelCountdown();
        dismissTip();
        APCameraManager.getInstance().cameraListeners.remove(this);
        APCameraManager manager = APCameraManager.getInstance();
        // The manager is stopped and removed as a process lifecycle observer. The manager is a
        // singleton, so it stays alive after this fragment goes.
        manager.initialized = false;
        manager.stop();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        Context context = manager.appContext;
        if (context != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so each call is guarded by its flag. The flag is cleared even when no
            // call was made.
            if (manager.receiverRegistered) {
                context.unregisterReceiver(manager);
            }
            manager.receiverRegistered = false;
        }
        Context stateContext = manager.appContext;
        if (stateContext != null) {
            if (manager.stateReceiverRegistered) {
                stateContext.unregisterReceiver(manager.wifiStateReceiver);
            }
            manager.stateReceiverRegistered = false;
        }
        // Cleared only after both receivers are unregistered, since both reads of manager.appContext
        // above need it.
        manager.appContext = null;
        // Resetting the last access point name means the next init starts without the previous
        // one.
        manager.lastApName = "";
        // The base class is called last, after all of this fragment's cleanup.
        super.onDestroy();
    }
}
