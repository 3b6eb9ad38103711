package app.camera.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Queue;

/**
 * Encodes H.264 into an MP4 at tempPath, which is renamed to finalPath on stop. The muxer starts
 * only after every enabled track is added. A disabled stream marks its track as added up front so
 * it is not waited for.
 */
public class VideoRecorder {

    public static final String TAG = "d";
    public Bitmap lastBitmap;
    public boolean recording = false;
    /**
     * Cleared by the screen's stop: VideoEncoderTask then encodes the frames still queued and ends
     * the file; AudioEncoderTask ends the audio.
     */
    public volatile boolean recordingVideo;
    public volatile boolean recordingAudio;
    /**
     * Set by VideoEncoderTask while it is parked for want of a frame; whoever queues a frame or stops
     * the recording clears it and unparks encodeThread.
     */
    public volatile boolean waiting = false;
    public boolean stopRequested = false;
    public boolean released = false;
    public int frameRate = 10;
    public boolean videoEnabled = true;
    public boolean audioEnabled = true;
    public boolean finalizeOnStop = true;
    /**
     * Runs VideoEncoderTask (the video frames).
     */
    public Thread encodeThread;
    /**
     * Runs AudioEncoderTask (the microphone), only when audio is enabled.
     */
    public Thread audioThread;
    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public MediaMuxer muxer;
    /**
     * Filled on the main thread by RecordProgressHandler, emptied by VideoEncoderTask.
     */
    public final Queue<Bitmap> frameQueue = new ConcurrentLinkedQueue<>();
    public int videoTrackIndex;
    public int audioTrackIndex;
    public int width;
    public int height;
    public String finalPath;
    public String tempPath;
    public boolean muxerStarted;
    public boolean videoTrackAdded;
    public boolean audioTrackAdded;
    public int colorFormat;

    public VideoRecorder(Context context, String finalPath, String tempPath, boolean videoEnabled, boolean audioEnabled, int width, int height) {
        this.finalPath = finalPath;
        this.tempPath = tempPath;
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        this.recordingVideo = videoEnabled;
        this.recordingAudio = audioEnabled;
        this.width = width;
        this.height = height;

        try {
            if (audioEnabled) {
                // AAC-LC (profile 2), 8 kHz mono at 96 kbit/s.
                this.audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
                audioFormat.setInteger("bitrate", 96000);
                audioFormat.setInteger("aac-profile", 2);
                audioFormat.setInteger("max-input-size", 8192);
                this.audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } else {
                this.audioTrackAdded = true;
            }

            if (videoEnabled) {
                this.configureVideoEncoder(width, height);
            } else {
                this.videoTrackAdded = true;
            }

            // After an IOException above, the later fields stay null.
            this.muxer = new MediaMuxer(this.tempPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Without endOfStream, returns as soon as no output arrives within 10 ms (10000 µs). With it,
     * signals EOS and keeps polling until a buffer carries the EOS flag.
     */
    public final void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo bufferInfo) {
        if (endOfStream) {
            try {
                this.videoEncoder.signalEndOfInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        while(true) {
            int outputIndex = this.videoEncoder.dequeueOutputBuffer(bufferInfo, 10000L);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }

                Log.i(TAG, "no output available, spinning to await EOS");
                // The screen interrupts the encode thread when it stops recording; the flag is
                // cleared so that it does not cut the wait for the EOS buffer short.
                Thread.interrupted();
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (this.muxerStarted) {
                    return;
                }

                MediaFormat outputFormat = this.videoEncoder.getOutputFormat();
                this.videoTrackIndex = this.muxer.addTrack(outputFormat);
                this.videoTrackAdded = true;
                this.startMuxerIfReady();
            } else if (outputIndex < 0) {
                Log.i(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
            } else {
                ByteBuffer outputBuffer = this.videoEncoder.getOutputBuffer(outputIndex);
                if (outputBuffer == null) {
                    continue;
                }

                // Codec config is already in the track format, so it is not written as a sample.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    bufferInfo.size = 0;
                }

                // Before the muxer starts the sample is dropped; the buffer still goes back below.
                if (bufferInfo.size != 0 && this.muxerStarted) {
                    ((Buffer) outputBuffer).position(bufferInfo.offset);
                    ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                    // position and limit above make writeSampleData read exactly this sample.
                    Log.d(TAG, "BufferInfo: " + bufferInfo.offset + "," + bufferInfo.size + "," + bufferInfo.presentationTimeUs);

                    try {
                        this.muxer.writeSampleData(this.videoTrackIndex, outputBuffer, bufferInfo);
                    } catch (Exception e) {
                        Log.e(TAG, "writeSampleData: " + e.getMessage());
                    }
                }

                this.videoEncoder.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (endOfStream) {
                        Log.i(TAG, "end of stream reached");
                    } else {
                        Log.i(TAG, "reached end of stream unexpectedly");
                    }
                    return;
                }
            }
        }

    }

    /**
     * The encoder is stopped before the muxer. The muxer is stopped only if it started, and released
     * either way. The result of renameTo is ignored, so a failed rename leaves the file at tempPath.
     */
    public void stop() {
        this.recording = false;
        if (this.videoEncoder != null) {
            this.videoEncoder.stop();
            this.videoEncoder.release();
        }

        if (this.muxer != null) {
            try {
                if (this.muxerStarted) {
                    this.muxer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.muxer.release();
        }

        if (this.finalizeOnStop) {
            File tempFile = new File(this.tempPath);
            File finalFile = new File(this.finalPath);
            tempFile.renameTo(finalFile);
        }
    }

    public final void configureVideoEncoder(int width, int height) throws IOException {
        // Bitrate in bit/s equals the pixel count, e.g. 640x480 gives 307200.
        int bitrate = width * height;
        if (this.colorFormat <= 0) {
            this.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }

        Log.d(TAG, "colorFormat = " + this.colorFormat);
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        videoFormat.setInteger("color-format", this.colorFormat);
        videoFormat.setInteger("bitrate", bitrate);
        videoFormat.setInteger("frame-rate", this.frameRate);
        // Key frame every 6 s, which is every 60 frames at 10 fps.
        videoFormat.setInteger("i-frame-interval", 6);
        this.videoEncoder = MediaCodec.createEncoderByType("video/avc");
        this.videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * MediaMuxer needs all tracks added before start(). The muxerStarted check keeps start() from
     * being called twice.
     */
    public final void startMuxerIfReady() {
        if (this.videoTrackAdded && this.audioTrackAdded && !this.muxerStarted) {
            this.muxer.start();
            this.muxerStarted = true;
        }

    }
}
