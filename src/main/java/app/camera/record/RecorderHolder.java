package app.camera.record;

/**
 * Holds the recording in progress: the recorder and the paths of its final and temporary files.
 */
public class RecorderHolder {

    public VideoRecorder videoRecorder;
    public String outputPath;
    public String tempPath;

    public static RecorderHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final RecorderHolder INSTANCE = new RecorderHolder();
    }
}
