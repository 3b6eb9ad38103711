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
import b.f.a.d_2;

import c.a.f_2;
import c.a.k.e.b.k;
import c.a.k.e.b.l;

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

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.core.ui.fragment.util.ApkInstaller;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements CameraListener {

    public c.a.h.b_2 countdownDisposable;
    public int screenWidth;//记录屏幕宽度
    public int buttonWidth;//记录仪相机界面按钮的宽度
    public int buttonHeight;//记录仪相机界面按钮的高度
    public boolean cameraConnected;
    public static final int INITIAL_PROGRESS = 0;
    public int progress = INITIAL_PROGRESS;
    /**
     * One Runnable instance is kept so that removeCallbacks in dismissTip matches the one posted
     * in onSizeChanged. A new lambda each time would never be removed.
     */
    public Runnable hideTipRunnable = this::dismissTip;
    public ToastDialog tipDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {

        APCameraManager manager = APCameraManager.getInstance();
        // The listener is added before the current camera is replayed. A camera found before this
        // fragment existed still updates the UI.
        manager.listeners.add(this);
        //相机信息更新
        APCamera apCamera = manager.apCamera;
        if (apCamera != null) {
            onCameraFound(apCamera);
        }

        // Either location permission is enough to start the manager here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            APCameraManager.getInstance().init(getActivity());
        }

        //如果控件未初始化完成返回0;
        binding.h.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        buttonWidth = binding.h.getMeasuredWidth();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        binding.c.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        buttonHeight = binding.c.getMeasuredWidth();
        resizeCameraButtons();
        binding.f.setOnClickListener(this);
        binding.h.setOnClickListener(this);
        binding.k.setOnClickListener(this);
        binding.j.setOnClickListener(this);
    }

    //按钮大小变化
    public final void resizeCameraButtons() {
        LinearLayout.LayoutParams layoutParamsEar = (LinearLayout.LayoutParams) binding.b.getLayoutParams();
        // Four equal gaps surround three buttons. With screenWidth 1080 and buttonWidth 300, each
        // gap is (1080 - 900) / 4 = 45. This requires 3 * buttonWidth <= screenWidth, or the width
        // goes negative.
        layoutParamsEar.width = (screenWidth - buttonWidth * 3) / 4;
        binding.b.setLayoutParams(layoutParamsEar);

        LinearLayout.LayoutParams layoutParamsTooth = (LinearLayout.LayoutParams) binding.l.getLayoutParams();
        layoutParamsTooth.width = (screenWidth - buttonWidth * 3) / 4;
        binding.l.setLayoutParams(layoutParamsTooth);

        LinearLayout.LayoutParams layoutParamsThroat = (LinearLayout.LayoutParams) binding.m.getLayoutParams();
        layoutParamsThroat.width = (screenWidth - buttonWidth * 3) / 4;
        binding.m.setLayoutParams(layoutParamsThroat);

        LinearLayout.LayoutParams layoutParamsBlank = (LinearLayout.LayoutParams) binding.e.getLayoutParams();
        layoutParamsBlank.width = (screenWidth - buttonWidth * 3) / 4;
        binding.e.setLayoutParams(layoutParamsBlank);

        RelativeLayout.LayoutParams layoutParamsEarCenter = (RelativeLayout.LayoutParams) binding.c.getLayoutParams();
        layoutParamsEarCenter.width = (screenWidth - buttonWidth * 3) / 4;
        layoutParamsEarCenter.height = buttonHeight;
        binding.c.setLayoutParams(layoutParamsEarCenter);

        RelativeLayout.LayoutParams layoutParamsToothCenter = (RelativeLayout.LayoutParams) binding.d.getLayoutParams();
        layoutParamsToothCenter.width = (screenWidth - buttonWidth * 3) / 4;
        layoutParamsToothCenter.height = buttonHeight;
        binding.d.setLayoutParams(layoutParamsToothCenter);
    }

    @Override
    public void onSizeChanged(int state, int percent) {
        // 切换到主线程更新界面
        new l<>("").j(c.a.g.a.a_2.a()).k(result -> {

                    binding.o.setText(percent + "%");
                    binding.p.setVisibility(View.INVISIBLE);
                    binding.i.setVisibility(View.GONE);
                    if (percent == 0) {
                        // The tip appears only when the level changes from nonzero to 0 while a
                        // camera is connected. Repeated 0 reports leave progress at 0 and show
                        // nothing. Because progress starts at INITIAL_PROGRESS, a first report of
                        // 0 shows nothing either.
                        if (progress != 0 && cameraConnected) {
                            String msg = getString(R.string.setting_capture_none_tip);
                            tipDialog = new ToastDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_DIALOG_TIP", msg);
                            tipDialog.setArguments(bundle);
                            tipDialog.showDialog(getActivity().getSupportFragmentManager());
                            // The tip is closed later through hideTipRunnable, the same instance
                            // dismissTip removes.
                            MainThreadHandler.getInstance().post(hideTipRunnable, 2 * 1000);
                        }
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_0);
                        binding.o.setTextColor(getResources().getColor(R.color.record_progress_text_color));
                        binding.i.setVisibility(View.VISIBLE);
                    } else if (percent > 0 && percent <= 10) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_10);
                        binding.o.setTextColor(getResources().getColor(R.color.record_progress_text_color));
                        binding.i.setVisibility(View.VISIBLE);
                    } else if (percent > 10 && percent <= 20) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_20);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 20 && percent <= 30) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_30);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 30 && percent <= 40) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_40);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 40 && percent <= 50) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_50);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 50 && percent <= 60) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_60);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 60 && percent <= 70) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_70);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 70 && percent <= 80) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_80);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 80 && percent <= 90) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_90);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    } else if (percent > 90 && percent <= 100) {
                        binding.g.setBackgroundResource(R.mipmap.record_status_bar_100);
                        binding.o.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Runs after the level buckets so that its text color overrides the one they
                    // set.
                    if (state == 2) {
                        binding.p.setVisibility(View.VISIBLE);
                        binding.o.setTextColor(getResources().getColor(R.color.color_status_bar_bk));
                        binding.i.setVisibility(View.GONE);
                    }
                    // Stored last so the next call compares against the previous level, not the
                    // current one.
                    progress = percent;
                }, throwable -> Log.e("rxtag", "onerror:" + throwable.getMessage())
        );

    }

    /**
     * Removes any pending auto-dismiss first. dismissAllowingStateLoss lets this run after state
     * is saved, as in onDestroy. Clearing tipDialog makes a second call do nothing.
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
        // Callbacks can arrive after the fragment is detached, when getString and getResources
        // would throw.
        if (!isAdded()) return;
        if (apCamera == null) return;

        cameraConnected = true;
        WifiManager wifiManager = (WifiManager) CEyeApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiInfo.getSSID wraps a UTF-8 SSID in double quotes. They are stripped so the label
        // shows the bare name.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        Log.e("wifitag", "wifiManager.getConnectionInfo():" + wifiManager.getConnectionInfo().toString());
        // Stops any countdown still held in countdownDisposable before a new one starts for this
        // camera.
        cancelCountdown();
        // 延迟500毫秒后每500毫秒发出一次，共1000次
        TimeUnit unit = TimeUnit.MILLISECONDS;
        f_2 scheduler = c.a.m.a_2.a;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Math.max keeps both delays non-negative.
        new k(0L, 999L, Math.max(0L, 500L), Math.max(0L, 500L), unit, scheduler)
                .j(c.a.g.a.a_2.a())
                .f(ConnectedSsidPredicate.INSTANCE)
                .b(new WifiSsidObserver(this));
        binding.q.setText(getString(R.string.settings_setting1_ssid, ssid));
        binding.n.setVisibility(View.GONE);
        binding.g.setVisibility(View.VISIBLE);
        binding.h.setSelected(false);
        binding.j.setSelected(false);
        binding.k.setSelected(false);
        binding.h.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.j.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.k.setBackgroundResource(R.mipmap.bg_setting_home_item);
        // Model names are compared exactly. binding.h, j and k are highlighted for EAR_CAMERA,
        // TOOTH_CAMERA and THROAT_CAMERA. Any other model disables all three, and only
        // onDisconnected enables them again.
        if ("EAR_CAMERA".equals(apCamera.getModel())) {
            binding.h.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else if ("TOOTH_CAMERA".equals(apCamera.getModel())) {
            binding.j.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else if ("THROAT_CAMERA".equals(apCamera.getModel())) {
            binding.k.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
        } else {
            binding.h.setEnabled(false);
            binding.k.setEnabled(false);
            binding.j.setEnabled(false);
        }
        shrinkCameraButtons();
    }

    /**
     * Does nothing when countdownDisposable is null. The field is cleared only inside the inner
     * branch.
     */
    public final void cancelCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.h()) {
                countdownDisposable.f();
                countdownDisposable = null;
            }
        }
    }

    @Override
    public void onDisconnected() {
        if (!isAdded()) return;
        cancelCountdown();
        cameraConnected = false;
        binding.q.setText(getString(R.string.settings_setting1_ssid1));
        binding.n.setVisibility(View.VISIBLE);
        binding.g.setVisibility(View.GONE);
        binding.i.setVisibility(View.GONE);

        binding.h.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.j.setBackgroundResource(R.mipmap.bg_setting_home_item);
        binding.k.setBackgroundResource(R.mipmap.bg_setting_home_item);

        binding.k.setSelected(false);
        binding.h.setSelected(false);
        binding.j.setSelected(false);
        binding.h.setEnabled(true);
        binding.k.setEnabled(true);
        binding.j.setEnabled(true);

        resizeCameraButtons();
        dismissTip();
    }

    /**
     * Uses the application context, since a WifiManager taken from an activity context can leak
     * that activity on older Android versions.
     */
    public static WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) CEyeApplication.instance.getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * The layout is inflated with a null parent, so the root's layout_* attributes are dropped.
     * The root must be a RelativeLayout for the cast at the return.
     */
    public FragmentHomeBinding inflateBinding(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(2131492945, null, false);
        // 记录缺失控件的ID，用于异常信息
        int missingId = 2131296440;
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FragmentHomeBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup group) {
        return inflateBinding(inflater);
    }

    /**
     * Narrows four of the views set by resizeCameraButtons by dp2px(7.0F) and lowers two of them
     * by dp2px(3.5F). binding.b and binding.e keep the full gap width. Runs after a camera is
     * found or a camera button is tapped while connected.
     */
    public final void shrinkCameraButtons() {

        LinearLayout.LayoutParams layoutParamsTooth = (LinearLayout.LayoutParams) binding.l.getLayoutParams();
        layoutParamsTooth.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        binding.l.setLayoutParams(layoutParamsTooth);

        LinearLayout.LayoutParams layoutParamsThroat = (LinearLayout.LayoutParams) binding.m.getLayoutParams();
        layoutParamsThroat.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        binding.m.setLayoutParams(layoutParamsThroat);

        RelativeLayout.LayoutParams layoutParamsEarCenter = (RelativeLayout.LayoutParams) binding.c.getLayoutParams();
        layoutParamsEarCenter.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        layoutParamsEarCenter.height = buttonHeight - ApkInstaller.dp2px(3.5F);
        binding.c.setLayoutParams(layoutParamsEarCenter);

        RelativeLayout.LayoutParams layoutParamsToothCenter = (RelativeLayout.LayoutParams) binding.d.getLayoutParams();
        layoutParamsToothCenter.width = (screenWidth - buttonWidth * 3) / 4 - ApkInstaller.dp2px(7.0F);
        layoutParamsToothCenter.height = buttonHeight - ApkInstaller.dp2px(3.5F);
        binding.d.setLayoutParams(layoutParamsToothCenter);


    }

    @Override
    public void onClick(View view) {
        Log.e("devtag","onClick");
        // Either location permission is enough to start the manager and open the system Wi-Fi
        // settings. Without one, the dialog asks for both.
        if (view.getId() == R.id.lay_wifi_settings) {
            d_2 permissionHelper = new d_2(getActivity());
            if (permissionHelper.a(Manifest.permission.ACCESS_FINE_LOCATION) || permissionHelper.a(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Log.e("devtag","位置权限已被授权！");
                APCameraManager.getInstance().init(getActivity());
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else {
                Log.e("devtag","位置权限未被授权！");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialog_location_permission_title);
                builder.setMessage(R.string.dialog_location_permission);
                builder.setPositiveButton(getString(R.string.dialog_location_permission_ok), new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        permissionHelper
                                .b(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .l(new WifiSettingsConsumer(HomeFragment.this), c.a.k.b.a_2.e, c.a.k.b.a_2.c, c.a.k.b.a_2.d);
                    }

                });
                // Cancel only closes the dialog; no permission is requested.
                builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        } else {
            // All three are reset first so at most one stays highlighted. Without a connected
            // camera the method returns with none highlighted and no shrink.
            binding.h.setSelected(false);
            binding.j.setSelected(false);
            binding.k.setSelected(false);
            binding.h.setBackgroundResource(R.mipmap.bg_setting_home_item);
            binding.j.setBackgroundResource(R.mipmap.bg_setting_home_item);
            binding.k.setBackgroundResource(R.mipmap.bg_setting_home_item);
            if (!cameraConnected) {
                ToastHelper.showToast(getActivity(), getString(R.string.setting_no_wifi_device));
                return;
            }
            //耳镜相机跳转
            if (view.getId() == R.id.lay_ear) {
                binding.h.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.h.setSelected(true);
                Context activity = getActivity();
                activity.startActivity(new Intent(activity, EarCameraActivity.class));

            } else if (view.getId() == R.id.lay_throat) {
                Log.e("devtag", "lay_throat click");
                binding.k.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.k.setSelected(true);
                Context activity = getActivity();
                activity.startActivity(new Intent(activity, ToothCameraActivity.class));
            } else if (view.getId() == R.id.lay_tooth) {
                binding.j.setBackgroundResource(R.mipmap.bg_setting_home_item_on);
                binding.j.setSelected(true);
                Context activity = getActivity();
                activity.startActivity(new Intent(activity, ToothCameraActivity.class));
            }
            //缩减按钮宽度
            shrinkCameraButtons();

        }
    }

    @Override
    public void onDestroy() {
        // Timers and the tip are stopped and the listener is removed before the manager is torn
        // down, so no later callback reaches this fragment.
        cancelCountdown();
        dismissTip();
        APCameraManager.getInstance().listeners.remove(this);
        // This stops the shared APCameraManager singleton itself, not only this fragment's use of
        // it.
        APCameraManager manager = APCameraManager.getInstance();
        manager.active = false;
        manager.stop();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        Context context = manager.context;
        if (context != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so each call is guarded by its flag. The flags are cleared either way.
            if (manager.receiverRegistered) {
                context.unregisterReceiver(manager);
            }
            manager.receiverRegistered = false;
        }
        Context stateContext = manager.context;
        if (stateContext != null) {
            if (manager.stateReceiverRegistered) {
                stateContext.unregisterReceiver(manager.stateReceiver);
            }
            manager.stateReceiverRegistered = false;
        }
        // Cleared only after both receivers are unregistered, since both reads of manager.context
        // above need it.
        manager.context = null;
        manager.ssid = "";
        super.onDestroy();
    }
}
