/*
 * Connects, opens the ear screen and samples the preview's centre pixel until two distinct colours
 * have been seen. It then requires those colours to be the red and blue frames and waits for the
 * 90-degree turn.
 */
package com.quavidex.ubetter.camera.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.quavidex.ubetter.AppStart;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The camera stand-in's frames show in the ear screen's preview, turned by its angle data. */
public class EarCameraPreviewTest extends CameraScreenTest {

    @Test
    public void previewShowsBothFramesTurnedByTheAngle() {
        EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());
        Set<Integer> colours = new HashSet<>();
        AppStart.await(() -> {
            Bitmap frame = ear.previewView.drawBitmap;
            // The mask drops each channel's low four bits, so JPEG noise such as 0xFFFE0101 lands
            // on 0xFFF00000, the same as masked RED.
            colours.add(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2) & 0xFFF0F0F0);
            return colours.size() >= 2;
        }, 10);
        assertTrue(colours.contains(CameraFixture.RED & 0xFFF0F0F0));
        assertTrue(colours.contains(CameraFixture.BLUE & 0xFFF0F0F0));
        // The stand-in's angle data (90 degrees) turns the picture.
        AppStart.await(() -> ear.previewView.rotationAngle == 90, 5);
    }
}
