package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.os.Environment;

import app.camera.record.FrameEncoderTask;
import app.camera.record.FrameSyncTask;
import app.camera.record.RecorderHolder;
import app.camera.record.VideoRecorder;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

public final class RecordProgressHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        Long l2 = (Long) obj;
        Objects.requireNonNull(activity2);
        // The tick value divided by 10 gives the seconds shown. For example, tick 125 gives 12,
        // shown as "00:12". The int product overflows past about 21.4 million ticks.
        int longValue = (((int) l2.longValue()) * 100) / 1000;
        Bitmap cacheBitmap = activity2.previewView.getCacheBitmap();
        // Without a cached preview bitmap, nothing is recorded or queued, but the elapsed-time tip
        // still updates.
        if (cacheBitmap != null) {
            // The first tick starts a new recording
            if (l2.longValue() == 0) {
                RecorderHolder instance = RecorderHolder.getInstance();
                int width = cacheBitmap.getWidth();
                int height = cacheBitmap.getHeight();
                Objects.requireNonNull(instance);
                // Files are named by the current millis, with the temp file prefixed TEMP_ in the
                // same movies directory.
                String str = System.currentTimeMillis() + ".mp4";
                String absolutePath = activity2.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
                instance.outputPath = absolutePath + "/" + str;
                instance.tempPath = absolutePath + "/TEMP_" + str;
                // The recorder size is fixed by the first cached frame.
                VideoRecorder videoRecorder = new VideoRecorder(activity2.getApplicationContext(), instance.outputPath, instance.tempPath, true, false, width, height);
                instance.videoRecorder = videoRecorder;
                if (videoRecorder.audioEnabled) {
                    videoRecorder.audioThread = new Thread(new FrameEncoderTask(videoRecorder));
                    videoRecorder.audioThread.start();
                }
                if (videoRecorder.videoEnabled) {
                    videoRecorder.encodeThread = new Thread(new FrameSyncTask(videoRecorder));
                    videoRecorder.encodeThread.start();
                }
            }
            RecorderHolder instance2 = RecorderHolder.getInstance();
            VideoRecorder videoRecorder2 = instance2.videoRecorder;
            if (videoRecorder2 != null && videoRecorder2.videoEnabled) {
                videoRecorder2.frameQueue.add(cacheBitmap);
                // An encode thread parked for want of frames is woken once and the flag cleared.
                if (videoRecorder2.waiting) {
                    LockSupport.unpark(videoRecorder2.encodeThread);
                    videoRecorder2.waiting = false;
                }
            }
        }
        // Shows minutes and seconds, zero-padded to two digits each.
        activity2.showTip(String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(longValue / 60), Integer.valueOf(longValue % 60)));
    }

    public RecordProgressHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
