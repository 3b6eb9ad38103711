/*
 * Runs the ear check from a live frame into CheckActivity, then replaces its picture with one
 * chosen in PhotoAlbumActivity. The frame travels as encoded bytes in the "bitmap" extra, and the
 * album's choice comes back through an activity result with request code 100. The last part drops
 * the camera connection while the ear screen is stopped. It checks that the disconnect causes no
 * crash and is shown once the ear screen resumes.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.activity.CameraFixture;
import com.quavidex.ubetter.camera.activity.CameraScreenTest;
import com.quavidex.ubetter.camera.activity.EarCameraActivity;
import com.quavidex.ubetter.camera.dialog.CheckDialog;
import com.quavidex.ubetter.camera.dialog.DisconnectedDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

/** Ear check with the current frame, then a picture picked from the album replaces it. */
public class CheckActivityTest extends CameraScreenTest {
    /**
     * Opaque green, a colour neither camera frame has, so the picked picture can be told apart
     * from the frame.
     */
    private static final int GREEN = 0xFF00FF00;

    /** The colour at the centre, without JPEG's small errors. */
    private static int centre(Bitmap bitmap) {
        return centreOf(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private static int centreOf(int colour) {
        // Clears the low four bits of each RGB channel and keeps alpha: 0xFF01FE02 becomes
        // 0xFF00F000, the same as masked GREEN.
        return colour & 0xFFF0F0F0;
    }

    @Test
    public void checkShowsTheFrameThenThePickedPicture() throws Exception {
        EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());
        // The album's one picture is green; the camera's frames are red or blue.
        CameraFixture.jpeg(new File(ear.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "green.jpg"), 200, 150, GREEN);

        ear.findViewById(R.id.iv_check).performClick();
        ShadowLooper.idleMainLooper();
        CheckDialog dialog = (CheckDialog) ear.getSupportFragmentManager().findFragmentByTag("CheckDialog");
        // Clicks the dialog's text only after capturedFrame is set, so the started intent follows
        // a completed capture.
        AppStart.await(() -> ear.capturedFrame != null, 5);
        dialog.bindView.messageText.performClick();
        Intent intent = shadowOf(ear).getNextStartedActivity();
        byte[] frame = intent.getByteArrayExtra("bitmap");
        CheckActivity check = CameraFixture.open(CheckActivity.class, intent);

        // The decoded frame must be a camera colour rather than green, and the check screen must
        // show that same colour.
        int frameColour = centre(BitmapFactory.decodeByteArray(frame, 0, frame.length));
        assertNotEquals(centreOf(GREEN), frameColour);
        assertEquals(frameColour, centre(check.binding.avatarImage.bitmap));
        assertEquals(3, check.binding.indicator.itemCount);
        assertEquals("Healthy", ((TextView) check.findViewById(R.id.tv_count)).getText().toString());
        // Jumps without animation, so the indicator's position can be read after a single idle.
        check.binding.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, check.binding.indicator.currentItem);

        check.findViewById(R.id.select_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(check).getNextStartedActivityForResult();
        // receiveResult below must be given this same request, whose code is 100.
        assertEquals(100, request.requestCode);
        PhotoAlbumActivity album = CameraFixture.open(PhotoAlbumActivity.class, request.intent);
        RecyclerView grid = album.findViewById(R.id.rv_photo);
        // measure(0, 0) passes unspecified specs; the layout call at 1080 by 1920 then creates the
        // row views that getChildAt(0) reads.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // Picking a picture enables date_text, whose click returns the choice and finishes the
        // album.
        assertTrue(album.findViewById(R.id.date_text).isEnabled());
        album.findViewById(R.id.date_text).performClick();
        assertTrue(album.isFinishing());

        // Robolectric does not deliver results between screens by itself, so the album's code and
        // data are handed to the check screen here.
        shadowOf(check).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(centreOf(GREEN), centre(check.binding.avatarImage.bitmap));

        // The camera goes while the check covers the ear screen (stopped, its state saved): no
        // crash, and the ear screen says so and closes once it is back.
        ActivityController<?> earScreen = CameraFixture.controller(ear);
        // The disconnect then arrives while state is saved, when fragment transactions cannot be
        // committed; the test expects no crash and the dialog only after resume.
        earScreen.pause().stop().saveInstanceState(new Bundle());
        AppStart.wifi("<unknown ssid>", NetworkInfo.State.DISCONNECTED);
        earScreen.restart().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(ear.getSupportFragmentManager().findFragmentByTag("DisconnectedDialog") instanceof DisconnectedDialog);
        // The disconnected dialog closes itself after two seconds and takes the ear screen with
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ear.isFinishing());
    }
}
