/*
 * Starts recording on the ear screen with a pass-through H.264 encoder and lets the on-screen
 * timer reach two seconds. It then stops the recording and checks for the saved dialog and for
 * exactly one finished MP4 in the app's Movies directory.
 */
package com.quavidex.ubetter.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.dialog.SavedDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;

/** Recording writes an MP4 into Movies from the preview's frames. */
public class RecordVideoTest extends CameraScreenTest {

    @Test
    public void recordCountsAndStopLeavesAnMp4WithTheSavedDialog() {
        // The phone's H.264 encoder: here the shadow codec passes each frame's bytes through.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
                (in, out) -> out.put(in)));
        EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());
        ear.findViewById(R.id.iv_record).performClick();
        assertTrue(ear.recording);
        assertEquals(View.VISIBLE, ear.findViewById(R.id.ll_recording).getVisibility());

        // Stops only after the timer has read 00:02, so the recording spans about two seconds of
        // preview frames.
        AppStart.await(() -> "00:02".contentEquals(((TextView) ear.findViewById(R.id.tv_tip)).getText()), 10);
        ear.findViewById(R.id.ll_stop_record).performClick();
        assertFalse(ear.recording);
        // The dialog is added through a fragment transaction, which commits only when the main
        // looper runs.
        ShadowLooper.idleMainLooper();
        SavedDialog dialog = (SavedDialog) ear.getSupportFragmentManager().findFragmentByTag("SavedDialog");
        assertEquals("Video saved", dialog.binding.messageText.getText().toString());

        File movies = ear.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        AppStart.await(() -> {
            // Names starting with TEMP_ are excluded, so the wait ends only on the finished file,
            // and only once that file holds data.
            File[] files = movies.listFiles((d, name) -> name.endsWith(".mp4") && !name.startsWith("TEMP_"));
            return files.length == 1 && files[0].length() > 0;
        }, 10);
        // Counting every file afterwards also proves that no TEMP_ file was left behind.
        assertEquals(1, movies.listFiles().length);
    }
}
