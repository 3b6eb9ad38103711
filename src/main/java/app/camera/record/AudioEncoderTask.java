package app.camera.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * The audio side of a recording (runs on {@link VideoRecorder#audioThread}, only when audio is
 * enabled): reads 8 kHz mono PCM from the microphone into the AAC encoder configured by
 * VideoRecorder and writes its output as the muxer's audio track, until recordingAudio is cleared.
 */
public final class AudioEncoderTask implements Runnable {

    public static final int SAMPLE_RATE = 8000;

    public final VideoRecorder recorder;

    public AudioEncoderTask(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VideoRecorder r = recorder;
        MediaCodec encoder = r.audioEncoder;
        if (encoder == null || r.muxer == null) {
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096));
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        encoder.start();
        audioRecord.startRecording();
        long samples = 0;
        boolean end = false;
        while (!end) {
            end = !r.recordingAudio;
            int index = encoder.dequeueInputBuffer(10000L);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                int read = end ? 0 : audioRecord.read(input, input.remaining());
                if (read < 0) {
                    read = 0;
                }
                long ptsUs = samples * 1000000L / SAMPLE_RATE;
                samples += read / 2;
                encoder.queueInputBuffer(index, 0, read, ptsUs,
                        end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            }
            drain(r, encoder, info, end);
        }
        audioRecord.stop();
        audioRecord.release();
        encoder.stop();
        encoder.release();
    }

    private static void drain(VideoRecorder r, MediaCodec encoder, MediaCodec.BufferInfo info, boolean untilEos) {
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, 10000L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEos) {
                    return;
                }
                Thread.interrupted();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (r) {
                    r.audioTrackIndex = r.muxer.addTrack(encoder.getOutputFormat());
                    r.audioTrackAdded = true;
                    r.startMuxerIfReady();
                }
            } else if (index >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (output != null && info.size != 0 && r.muxerStarted) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    synchronized (r) {
                        r.muxer.writeSampleData(r.audioTrackIndex, output, info);
                    }
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
