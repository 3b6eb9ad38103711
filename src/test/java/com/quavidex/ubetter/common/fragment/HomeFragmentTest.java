/*
 * Tests the home tab against a camera run by CameraStandIn and against simulated Wi-Fi changes
 * made through AppStart. Joining the camera's Wi-Fi fills in the status, battery and camera-type
 * buttons from the camera's reported info and later battery polls; leaving it resets them and ends
 * the UDP session. The Wi-Fi button asks for location first and initializes APCameraManager only
 * once the permission is granted. tearDown stops the camera and closes CameraStandIn after every
 * test, because both tests share the APCameraManager singleton.
 */
package com.quavidex.ubetter.common.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.camera.net.CameraStandIn;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.dialog.ToastDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Robolectric's application, used to grant permissions and to read the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Set only by the test that starts a camera, which is why tearDown checks it for null.
     */
    private CameraStandIn camera;

    @After
    public void tearDown() throws Exception {
        AppStart.stopCamera();
        if (camera != null) camera.close();
    }

    private HomeFragment startHome() {
        main = AppStart.main();
        // The main screen opens on the home tab, so its current fragment is the HomeFragment.
        return (HomeFragment) main.currentFragment;
    }

    @Test
    public void homeTabShowsTheCameraOfTheJoinedWifiAndResetsOnDisconnect() throws Exception {
        File battery = File.createTempFile("battery", ".txt");
        battery.deleteOnExit();
        // CameraStandIn reads its battery state from this file, so rewriting the file later
        // changes what the next poll reports.
        Files.write(battery.toPath(), "1 80".getBytes());
        // The name in the JSON matches the SSID joined below, and the model TOOTH_CAMERA decides
        // which camera button turns on.
        camera = CameraStandIn.start(1, "--battery", battery.getPath(), "--json",
                "{\"name\":\"youbetter-T1\",\"model\":\"TOOTH_CAMERA\",\"imu_axis\":\"6\",\"Axis\":\"X\","
                        + "\"AxisConditions\":\"More\",\"AxisInvalidValue\":\"1000\"}");
        // Location is granted up front here, unlike the second test, where the Wi-Fi button has to
        // ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFragment home = startHome();

        // Without a camera the camera buttons only say so.
        home.binding.layEar.performClick();
        assertEquals(app.getString(R.string.setting_no_wifi_device), ShadowToast.getTextOfLatestToast());

        AppStart.wifi("youbetter-T1", NetworkInfo.State.CONNECTED);
        // The battery value arrives asynchronously from the camera, so the test polls until it
        // shows rather than asserting at once.
        AppStart.await(() -> "80%".equals(home.binding.tvBattery.getText().toString()), 10);
        AppStart.await(() -> home.binding.tvWifiStatus.getText().toString().equals("Connected to youbetter-T1"), 10);
        // Only the tooth button gets the "on" background, matching the reported model, while the
        // ear button stays plain.
        assertEquals(R.mipmap.bg_setting_home_item_on, shadowOf(home.binding.layTooth.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_setting_home_item, shadowOf(home.binding.layEar.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.record_status_bar_80, shadowOf(home.binding.llBattery.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.binding.llBattery.getVisibility());
        assertTrue("imu_axis 6 turns the angle data on", APCameraManager.getInstance().angleEnabled);

        // The battery runs empty: the next poll (5 s) shows 0 % and the empty-battery tip.
        Files.write(battery.toPath(), "1 0".getBytes());
        AppStart.await(() -> "0%".equals(home.binding.tvBattery.getText().toString()), 10);
        assertEquals(View.VISIBLE, home.binding.tvLowBatteryTip.getVisibility());
        boolean tip = false;
        // Passes if any fragment on the main screen is a ToastDialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) tip |= f instanceof ToastDialog;
        assertTrue("empty-battery tip shown", tip);

        // Connected: the tooth button opens the tooth camera screen.
        home.binding.layTooth.performClick();
        assertEquals("com.quavidex.ubetter.camera.activity.ToothCameraActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Leaving the network is applied at once: the status text, battery row and UDP session are
        // all checked without waiting.
        AppStart.wifi("<unknown ssid>", NetworkInfo.State.DISCONNECTED);
        assertEquals(app.getString(R.string.settings_setting1_ssid1), home.binding.tvWifiStatus.getText().toString());
        assertEquals(View.GONE, home.binding.llBattery.getVisibility());
        assertNull(APCameraManager.getInstance().udpSession);
        // The camera's log records the stop commands the app sends on disconnect; a failed read
        // counts as not yet and is retried.
        AppStart.await(() -> {
            try {
                return camera.log().contains("stop video") && camera.log().contains("angle off");
            } catch (Exception e) {
                return false;
            }
        }, 10);
    }

    @Test
    public void wifiButtonAsksForLocationFirst_allowThenOpensWifiSettings() {
        HomeFragment home = startHome();
        // Before the Wi-Fi button grants location, APCameraManager is not initialized.
        assertFalse(APCameraManager.getInstance().initialized);

        home.binding.layWifiSettings.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first tap only shows the explanation dialog and starts nothing yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Allow, then the system's request, which the user grants.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        // The test grants both permissions and delivers the result to the activity itself, which
        // runs the code that opens settings and initializes the camera manager.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(APCameraManager.getInstance().initialized);

        // Once granted, the button opens the settings at once.
        home.binding.layWifiSettings.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
