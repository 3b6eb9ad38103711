/*
 * Launch screen that shows the app version and, after a two-second countdown, opens the main
 * screen or the consent dialog. The choice depends on the "KEY_AGREE" flag in the default MMKV
 * store. initView first closes this instance when it is a launcher relaunch on top of an existing
 * task. On API 28 and later it also lets the window draw into the display cutout. onDestroy
 * cancels a countdown that is still pending.
 */
package com.quavidex.ubetter.common.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.base.core.update.ApkInstaller;

import com.quavidex.ubetter.common.dialog.PermissionDialog;
import com.quavidex.ubetter.databinding.ActivitySplashBinding;
import com.tencent.mmkv.MMKV;

/**
 * Describe: 启动页
 */
public class SplashActivity extends BaseActivity {
    public CountDownTimer countDownTimer;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492907, null, false);
        TextView versionText = view.findViewById(2131296702);
        if (versionText == null) {
            String resourceName = view.getResources().getResourceName(2131296702);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivitySplashBinding((FrameLayout) view, versionText);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The early return also skips creating the timer, so countDownTimer stays null, and the
        // null check in onDestroy covers this case.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && (intentAction != null && intentAction.equals(Intent.ACTION_MAIN))) {
                // launched again from the launcher while the task is already running
                finish();
                return;
            }
        }

        // layoutInDisplayCutoutMode exists from API 28. SHORT_EDGES lets the window extend into a
        // cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }
        setupTransparentStatusBar();
        ((ActivitySplashBinding) binding).versionText.setText(ApkInstaller.getVersionName());
        // Runs 2000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // KEY_AGREE is written true by PermissionDialog or PermissionActivity on agree. Without it the
                // PermissionDialog is shown and this activity stays open.
                if (MMKV.defaultMMKV().decodeBool("KEY_AGREE", false)) {
                    MainActivity.start(SplashActivity.this);
                    finish();
                } else {
                    // Also after the user left the splash: the dialog then shows on return.
                    getSupportFragmentManager().beginTransaction().add(new PermissionDialog(), "").commitAllowingStateLoss();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onFinish from starting MainActivity or adding the dialog after
        // destruction. Nulling the field makes a second call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
