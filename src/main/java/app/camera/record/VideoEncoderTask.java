package app.camera.record;

import android.graphics.Bitmap;
import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.LockSupport;

/**
 * The video side of a recording (runs on {@link VideoRecorder#encodeThread}): takes the frames
 * that RecordProgressHandler queues, one per 100 ms tick, converts each to YUV420 semi-planar and
 * feeds it to the H.264 encoder, whose output goes into the muxer. When the queue is empty it parks
 * until a frame is queued or the recording stops; once stopped and drained it ends the stream and
 * finishes the file ({@link VideoRecorder#stop()}).
 */
public final class VideoEncoderTask implements Runnable {

    public final VideoRecorder recorder;

    public VideoEncoderTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoRecorder r = recorder;
        if (r.videoEncoder == null || r.muxer == null) {
            return;
        }
        MediaCodec encoder = r.videoEncoder;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        encoder.start();
        r.recording = true;
        long frameIndex = 0;
        byte[] yuv = new byte[r.width * r.height * 3 / 2];
        while (true) {
            Bitmap frame = r.frameQueue.poll();
            if (frame == null) {
                if (!r.recordingVideo) {
                    break;
                }
                r.waiting = true;
                // Woken by the next queued frame, or by the stop (unpark and interrupt).
                if (r.recordingVideo) {
                    LockSupport.park(this);
                }
                r.waiting = false;
                Thread.interrupted();
                continue;
            }
            r.lastBitmap = frame;
            toYuv420SemiPlanar(frame, r.width, r.height, yuv);
            int index = dequeueInput(encoder);
            ByteBuffer input = encoder.getInputBuffer(index);
            input.clear();
            input.put(yuv);
            long ptsUs = frameIndex * 1000000L / r.frameRate;
            encoder.queueInputBuffer(index, 0, yuv.length, ptsUs, 0);
            frameIndex++;
            r.drainEncoder(false, info);
        }
        // End of stream: an empty input buffer with the EOS flag, then drain until it comes out.
        Thread.interrupted();
        int index = dequeueInput(encoder);
        encoder.queueInputBuffer(index, 0, 0, frameIndex * 1000000L / r.frameRate,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        r.drainEncoder(true, info);
        Thread audio = r.audioThread;
        if (audio != null) {
            try {
                audio.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        r.stop();
    }

    private static int dequeueInput(MediaCodec encoder) {
        int index;
        while ((index = encoder.dequeueInputBuffer(10000L)) < 0) {
            // An interrupt from the screen's stop makes the wait return early; try again.
            Thread.interrupted();
        }
        return index;
    }

    /**
     * ARGB to NV12 (COLOR_FormatYUV420SemiPlanar): the Y plane, then U and V interleaved at half
     * resolution. A frame of another size is scaled to the recorder's size first.
     */
    static void toYuv420SemiPlanar(Bitmap bitmap, int width, int height, byte[] out) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int yIndex = 0;
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                out[yIndex++] = (byte) Math.max(0, Math.min(255, y));
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < out.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    out[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                    out[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                }
            }
        }
    }
}
