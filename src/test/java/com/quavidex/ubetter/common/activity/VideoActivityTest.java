/*
 * Drives VideoActivity over a tiny generated MP4 written into the app's Movies directory. The
 * first test reaches the screen from the album tab and checks tap-to-toggle and pausing on audio
 * focus loss. It also checks that, after playback ends, the screen comes back paused at position
 * 0. The second test starts the screen directly and checks that sensor angles and the thumbnail
 * button set the requested orientation, and that a configuration change keeps the same activity
 * playing. run polls a condition while the main looper advances, and oneSecondMp4 builds the file
 * from box, ints and concat.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;
import com.quavidex.ubetter.databinding.ActivityVideoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.ui.common.util.PlayerHolder;

/** VideoActivity plays an MP4 from the app's Movies dir. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTogglesPausesOnFocusLossAndReplaysFromStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File video = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        // Written before the album opens, so its video list contains this clip.
        Files.write(video.toPath(), oneSecondMp4());
        // The holder's player is a static field and can outlive a test, so it is cleared to start
        // without one.
        PlayerHolder.Holder.INSTANCE.player = null;

        // Album tab -> videos -> tap the video.
        MainActivity main = AppStart.main();
        main.binding.albumTab.performClick();
        ShadowLooper.idleMainLooper();
        AlbumFragment album = (AlbumFragment) main.getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getName());
        RecyclerView videos = ((ActivityGalleryAlbumBinding) album.binding).photoList;
        ((ActivityGalleryAlbumBinding) album.binding).emptyText.performClick();
        // Exact specs give the list a real size, so the layout call creates the row at position 0
        // and findViewHolderForAdapterPosition returns it.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<VideoActivity> controller = AppStart.open(VideoActivity.class, shadowOf(main).getNextStartedActivity());
        VideoActivity activity = controller.get();
        Player player = activity.player;
        run(player::isPlaying);

        ActivityVideoBinding view = (ActivityVideoBinding) activity.binding;
        view.playerContainer.performClick();
        // One tap on the container clears playWhenReady, and a second tap resumes playback.
        assertFalse(player.getPlayWhenReady());
        view.playerContainer.performClick();
        run(player::isPlaying);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Hands the latest audio focus listener a permanent loss, which must pause playback.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.getPlayWhenReady());

        player.setPlayWhenReady(true);
        run(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // Leaving and coming back after the end must leave the player prepared at position 0 and
        // paused, rather than replaying on its own.
        controller.pause().stop().restart().start();
        assertFalse(player.getPlayWhenReady());
        run(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void sensorAndButtonTurnTheScreenWithoutRestart_buttonInPortraitCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File video = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        Files.write(video.toPath(), oneSecondMp4());
        Intent intent = new Intent(app, VideoActivity.class).putExtra("EXTRA_VIDEO_URI", Uri.parse(video.getAbsolutePath()));
        ActivityController<VideoActivity> controller = AppStart.open(VideoActivity.class, intent);
        VideoActivity activity = controller.get();
        // Waits until playback is past 200 ms, so the position has clearly moved before the turn.
        run(() -> activity.player.getCurrentPosition() > 200);
        long position = activity.player.getCurrentPosition();

        activity.orientationListener.onOrientationChanged(90);
        // 90 degrees from the sensor requests reverse landscape; 270 further down requests plain
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        // The screen turns: the activity handles it itself, the video goes on from where it was.
        RuntimeEnvironment.setQualifiers("+land");
        // Applies the new qualifiers as a configuration change; assertSame then shows the activity
        // was kept rather than recreated.
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertTrue(activity.player.isPlaying());
        // A position at or past the earlier one means playback went on instead of restarting.
        assertTrue(activity.player.getCurrentPosition() >= position);
        activity.orientationListener.onOrientationChanged(135); // between bands: unchanged
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        activity.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // In landscape the button turns the screen back to portrait; in portrait it closes.
        ((ActivityVideoBinding) activity.binding).thumbnail.performClick();
        // While landscape the button asks for portrait; once the configuration is portrait, the
        // same button finishes the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertSame(activity, controller.get());
        ((ActivityVideoBinding) activity.binding).thumbnail.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Lets the player's clock run with real time until the condition holds (at most 5 s). */
    private static void run(BooleanSupplier condition) {
        AppStart.await(() -> {
            // Each poll lets 10 ms of main-looper time pass, so the player's posted work runs and
            // its clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, 5);
    }

    /** A 1 s MP4 with one video track of two 'm1v ' samples (no decoder here, so the player's clock runs it). */
    private static byte[] oneSecondMp4() throws IOException {
        // ftyp is 8 header bytes plus three 4-byte fields, 20 bytes in all.
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(0), "isom".getBytes());
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // A movie timescale of 1000 and a duration of 1000 make 1 s; the last field, 2, is the
        // next free track ID, one past the only track.
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), new byte[]{1, 0}, new byte[10], matrix, new byte[24], ints(2));
        // Track 1 with a duration of 1000 and a 16 by 16 size in 16.16 fixed point, matching the
        // sample entry's 16 by 16.
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 1000), new byte[8], new byte[8], matrix, ints(16 << 16, 16 << 16));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, 1000), new byte[4]);
        byte[] hdlr = box("hdlr", ints(0, 0), "vide".getBytes(), new byte[13]);
        byte[] entry = box("m1v ", new byte[6], new byte[]{0, 1}, new byte[16], new byte[]{0, 16, 0, 16},
                ints(0x480000, 0x480000, 0), new byte[]{0, 1}, new byte[32], new byte[]{0, 24, -1, -1});
        int mdatOffset = 0; // patched below once the moov size is known
        // stts gives 2 samples of 500 ticks, 1000 ticks or 1 s at a timescale of 1000; stsc puts
        // both samples in one chunk, and stsz makes each sample 4 bytes.
        byte[][] stblParts = {box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, 2, 500)),
                box("stsc", ints(0, 1, 1, 2, 1)), box("stsz", ints(0, 4, 2)), null};
        byte[] moov = null;
        // The stco value is always one 4-byte field, so moov has the same length in both passes;
        // the first pass, with offset 0, only measures moov, and the second writes the real
        // offset.
        for (int pass = 0; pass < 2; pass++) {
            stblParts[4] = box("stco", ints(0, 1, mdatOffset));
            byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stblParts))));
            moov = box("moov", mvhd, trak);
            // The chunk starts after ftyp, moov and mdat's 8-byte header, where the first sample's
            // bytes lie.
            mdatOffset = ftyp.length + moov.length + 8;
        }
        // Eight zero bytes hold the two 4-byte samples that stsz declares.
        return concat(ftyp, moov, box("mdat", new byte[8]));
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = concat(parts);
        // Each box is its 4-byte size, counting its own 8 header bytes, then its 4-character type
        // and body; an empty body gives an 8-byte box.
        return concat(ints(body.length + 8), type.getBytes(), body);
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // DataOutputStream writes each int big-endian, the byte order MP4 fields use.
        for (int v : values) data.writeInt(v);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Parts are copied in the order given; no parts give an empty array.
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }
}
