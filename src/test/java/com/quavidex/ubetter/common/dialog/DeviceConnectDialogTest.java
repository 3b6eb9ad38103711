/*
 * Checks that the device-connect dialog shows the device stored under the selected-device key,
 * runs its frame animation, and dismisses itself through either button. The settings button opens
 * the system Wi-Fi settings and stops the animation, while cancel starts nothing. Both outcomes
 * are checked by looking the dialog up by its tag after the main looper has run.
 */
package com.quavidex.ubetter.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import com.quavidex.ubetter.AppStart;

import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.databinding.DialogDeviceConnectBinding;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectDialogTest {

    /**
     * Builds a fresh dialog and shows it on the activity's fragment manager, then drains the main
     * looper so the fragment transaction commits and the view and binding exist before the caller
     * reads them.
     */
    private DeviceConnectDialog show(FragmentActivity activity) {
        DeviceConnectDialog dialog = new DeviceConnectDialog();
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTheStoredDeviceAndOpensWifiSettings() {
        MainActivity activity = AppStart.main();
        // The stored selection must be in place before the dialog is shown, because the tip text
        // asserted below is read when the view is built.
        MMKV.defaultMMKV().encode("KEY_SELECT_DEVICE:", 1);

        DeviceConnectDialog dialog = show(activity);
        assertEquals("JFQ-EAR_CAMERA", ((DialogDeviceConnectBinding) dialog.binding).tipText.getText().toString());
        assertTrue(dialog.animDrawable.isRunning());
        Drawable first = dialog.animDrawable.getCurrent();
        // Advancing the looper clock by 600 ms lets the animation's scheduled frame change run, so
        // the current frame must differ from the one captured above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotSame("the animation moves on to the next frame", first, dialog.animDrawable.getCurrent());

        ((DialogDeviceConnectBinding) dialog.binding).settingsText.performClick();
        // Dismissal is posted, so the looper must run before the fragment lookup below can see the
        // dialog gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DeviceConnectDialog"));
        assertFalse(dialog.animDrawable.isRunning());

        // A second, new instance under the same tag proves that the dialog can be shown again
        // after a dismissal.
        DeviceConnectDialog second = show(activity);
        ((DialogDeviceConnectBinding) second.binding).cancelText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DeviceConnectDialog"));
        // The Wi-Fi intent was already taken from the queue above, so a null here means that
        // cancel started no activity of its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
