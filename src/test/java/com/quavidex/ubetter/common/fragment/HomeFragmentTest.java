package com.quavidex.ubetter.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.camera.net.CameraStandIn;
import com.quavidex.ubetter.FreshProcess;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.ToastDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private CameraStandIn camera;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        APCameraManager.getInstance().disconnect();
        APCameraManager.instance = null;
        if (camera != null) camera.close();
    }

    private HomeFragment startHome() {
        FreshProcess.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) controller.get().currentFragment;
    }

    /** The host's Wi-Fi joins (or leaves) a network and the system says so. */
    private void wifi(String ssid, NetworkInfo.State state) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void homeTabShowsTheCameraOfTheJoinedWifiAndResetsOnDisconnect() throws Exception {
        File battery = File.createTempFile("battery", ".txt");
        battery.deleteOnExit();
        Files.write(battery.toPath(), "1 80".getBytes());
        camera = CameraStandIn.start(1, "--battery", battery.getPath(), "--json",
                "{\"name\":\"youbetter-T1\",\"model\":\"TOOTH_CAMERA\",\"imu_axis\":\"6\",\"Axis\":\"X\","
                        + "\"AxisConditions\":\"More\",\"AxisInvalidValue\":\"1000\"}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFragment home = startHome();

        // Without a camera the camera buttons only say so.
        home.binding.layEar.performClick();
        assertEquals(app.getString(R.string.setting_no_wifi_device), ShadowToast.getTextOfLatestToast());

        wifi("youbetter-T1", NetworkInfo.State.CONNECTED);
        await("battery from the stand-in", () -> "80%".equals(home.binding.tvBattery.getText().toString()));
        await("SSID shown", () -> home.binding.tvWifiStatus.getText().toString().equals("Connected to youbetter-T1"));
        assertEquals(R.mipmap.bg_setting_home_item_on, shadowOf(home.binding.layTooth.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_setting_home_item, shadowOf(home.binding.layEar.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.record_status_bar_80, shadowOf(home.binding.llBattery.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.binding.llBattery.getVisibility());
        assertTrue("imu_axis 6 turns the angle data on", APCameraManager.getInstance().streamEnabled);

        // The battery runs empty: the next poll (5 s) shows 0 % and the empty-battery tip.
        Files.write(battery.toPath(), "1 0".getBytes());
        await("empty battery", () -> "0%".equals(home.binding.tvBattery.getText().toString()));
        assertEquals(View.VISIBLE, home.binding.tvLowBatteryTip.getVisibility());
        boolean tip = false;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) tip |= f instanceof ToastDialog;
        assertTrue("empty-battery tip shown", tip);

        // Connected: the tooth button opens the tooth camera screen.
        home.binding.layTooth.performClick();
        assertEquals("com.quavidex.ubetter.camera.activity.ToothCameraActivity",
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        wifi("<unknown ssid>", NetworkInfo.State.DISCONNECTED);
        assertEquals(app.getString(R.string.settings_setting1_ssid1), home.binding.tvWifiStatus.getText().toString());
        assertEquals(View.GONE, home.binding.llBattery.getVisibility());
        assertNull(APCameraManager.getInstance().udpSession);
        await("stand-in told to stop", () -> {
            try {
                return camera.log().contains("stop video") && camera.log().contains("angle off");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void wifiButtonAsksForLocationFirst() {
        HomeFragment home = startHome();
        assertFalse(APCameraManager.getInstance().initialized);

        home.binding.layWifiSettings.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dialog.dismiss();
        home.binding.layWifiSettings.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertTrue(APCameraManager.getInstance().initialized);
    }
}
