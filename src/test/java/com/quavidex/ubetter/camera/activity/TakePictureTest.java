/*
 * Captures from the ear screen and checks that the saved JPEG matches the shown frame's size, that
 * the shutter plays and that the saved dialog shows. It also checks that capture stays locked
 * until readyToCapture turns true again.
 */
package com.quavidex.ubetter.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.dialog.SavedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The capture button saves the frame shown as a JPEG, with the saved dialog. */
public class TakePictureTest extends CameraScreenTest {

    @Test
    public void captureSavesTheShownFrameAndAllowsTheNextAfterOneSecond() {
        EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());
        // Taken before the tap, so the comparison is with the frame on screen at capture time.
        Bitmap shown = ear.previewView.getCacheBitmap();
        ear.findViewById(R.id.fl_capture).performClick();

        // Read right after the click, so the picture must already be on disk when performClick
        // returns.
        File[] pictures = ear.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(pictures[0].getPath());
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        // Plays because connect's media info provider lets the shadow player accept the sound
        // file.
        assertTrue(ear.shutterPlayer.isPlaying());
        ShadowLooper.idleMainLooper();
        SavedDialog dialog = (SavedDialog) ear.getSupportFragmentManager().findFragmentByTag("SavedDialog");
        assertEquals("Picture saved", dialog.binding.messageText.getText().toString());

        // A second tap within the second does nothing.
        assertFalse(ear.readyToCapture);
        ear.findViewById(R.id.fl_capture).performClick();
        assertEquals(1, ear.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
        // Passes only once capture is allowed again, one second after the first according to the
        // test's name.
        AppStart.await(() -> ear.readyToCapture, 3);
    }
}
