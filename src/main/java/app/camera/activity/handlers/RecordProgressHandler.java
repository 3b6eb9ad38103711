/*
 * Called on each recording-timer tick. On tick 0 it creates a VideoRecorder sized to the preview's
 * cached bitmap, stores it in the RecorderHolder singleton, and starts its audio and video encoder
 * threads. Every tick then queues the current cached bitmap for the encoder thread and shows the
 * elapsed time as a tip.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.os.Environment;

import app.camera.record.AudioEncoderTask;
import app.camera.record.VideoEncoderTask;
import app.camera.record.RecorderHolder;
import app.camera.record.VideoRecorder;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

public final class RecordProgressHandler implements Consumer<Long> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Long tick) {
        // Each tick counts as 100 ms. Tick 1234 gives 123400 / 1000 = 123 seconds, which is shown
        // as 02:03.
        int seconds = (tick.intValue() * 100) / 1000;
        Bitmap cacheBitmap = activity.previewView.getCacheBitmap();
        // With no cached bitmap, nothing is created (even on tick 0) and no frame is queued, but
        // the time text is still updated.
        if (cacheBitmap != null) {
            // The first tick starts a new recording
            if (tick == 0) {
                RecorderHolder instance = RecorderHolder.getInstance();
                int width = cacheBitmap.getWidth();
                int height = cacheBitmap.getHeight();
                String fileName = System.currentTimeMillis() + ".mp4";
                String absolutePath = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
                // Both files share one millisecond-timestamped name in the app's movies directory,
                // and the temporary one carries a TEMP_ prefix.
                instance.outputPath = absolutePath + "/" + fileName;
                instance.tempPath = absolutePath + "/TEMP_" + fileName;
                VideoRecorder videoRecorder = new VideoRecorder(activity.getApplicationContext(), instance.outputPath, instance.tempPath, true, false, width, height);
                instance.videoRecorder = videoRecorder;
                if (videoRecorder.audioEnabled) {
                    videoRecorder.audioThread = new Thread(new AudioEncoderTask(videoRecorder));
                    videoRecorder.audioThread.start();
                }
                if (videoRecorder.videoEnabled) {
                    videoRecorder.encodeThread = new Thread(new VideoEncoderTask(videoRecorder));
                    videoRecorder.encodeThread.start();
                }
            }
            // The recorder is read from the holder, so later ticks reach the one made on tick 0.
            // While no recorder exists, frames are dropped.
            VideoRecorder videoRecorder = RecorderHolder.getInstance().videoRecorder;
            if (videoRecorder != null && videoRecorder.videoEnabled) {
                videoRecorder.frameQueue.add(cacheBitmap);
                // An encode thread parked for want of frames is woken once and the flag cleared.
                if (videoRecorder.waiting) {
                    LockSupport.unpark(videoRecorder.encodeThread);
                    videoRecorder.waiting = false;
                }
            }
        }
        activity.showTip(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    public RecordProgressHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
