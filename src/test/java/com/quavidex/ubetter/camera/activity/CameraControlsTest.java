/*
 * Opens the ear camera screen over a connected camera from the fixture and drives its mirror, zoom
 * tab, rotation, lock and orientation controls. It then lowers the battery and drops the Wi-Fi.
 * Each result is checked on the screen's fields, views or popups.
 */
package com.quavidex.ubetter.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.dialog.DisconnectedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.time.Duration;

/** The ear screen's controls, and the camera going away. */
public class CameraControlsTest extends CameraScreenTest {

    @Test
    public void controlsThenCameraLostClosesTheScreen() throws Exception {
        EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());

        // Mirror shows in three places: the button's selected state, the preview's flag and the
        // tip popup's text.
        ear.findViewById(R.id.iv_mirror).performClick();
        assertTrue(ear.findViewById(R.id.iv_mirror).isSelected());
        assertTrue(ear.previewView.mirror);
        assertEquals("Mirror on", ear.tipPopup.messageView.getText().toString());

        // tab0 hides the adjust row and sets zoom 2; tab1 then deselects tab0 and puts zoom back
        // to 0.
        ear.findViewById(R.id.tv_tab0).performClick();
        assertTrue(ear.findViewById(R.id.tv_tab0).isSelected());
        assertEquals(View.INVISIBLE, ear.findViewById(R.id.ll_adjust).getVisibility());
        assertEquals(2, ear.previewView.zoom);
        ear.findViewById(R.id.tv_tab1).performClick();
        assertFalse(ear.findViewById(R.id.tv_tab0).isSelected());
        assertEquals(0, ear.previewView.zoom);

        // Two clicks: the first turns rotation off and the second turns it back on, which the tip
        // then reports.
        ear.findViewById(R.id.iv_rotation).performClick();
        assertFalse(ear.previewView.canRotation);
        ear.findViewById(R.id.iv_rotation).performClick();
        assertEquals("Rotation on", ear.tipPopup.messageView.getText().toString());

        ear.findViewById(R.id.iv_lock).performClick();
        assertTrue(ear.locked);
        assertEquals("Screen locked", ear.toastDialog.getArguments().getString("INTENT_DIALOG_TIP"));

        ear.findViewById(R.id.iv_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ear.getRequestedOrientation());

        // The battery runs low: the next poll (every 5 s) shows the mark.
        assertEquals(View.GONE, ear.findViewById(R.id.ll_battery).getVisibility());
        // Writing the fixture's battery file changes what the next poll reads; the 8 s wait covers
        // one 5 s poll interval with slack.
        Files.writeString(CameraFixture.BATTERY.toPath(), "1:5");
        AppStart.await(() -> ear.findViewById(R.id.ll_battery).getVisibility() == View.VISIBLE, 8);

        // The camera is switched off: its Wi-Fi goes, the screen says so and closes.
        AppStart.wifi("<unknown ssid>", NetworkInfo.State.DISCONNECTED);
        // The broadcast alone clears connected; one more looper run is needed before the
        // DisconnectedDialog can be found by its tag.
        assertFalse(ear.connected);
        ShadowLooper.idleMainLooper();
        assertTrue(ear.getSupportFragmentManager().findFragmentByTag("DisconnectedDialog") instanceof DisconnectedDialog);
        // The dialog shows first, and the screen only finishes after 2 s on the looper's clock.
        assertFalse(ear.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ear.isFinishing());
    }
}
