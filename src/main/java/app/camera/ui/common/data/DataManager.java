package app.camera.ui.common.data;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.quavidex.ubetter.common.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Media data of the app: the pictures in its external Pictures dir and the videos in its external
 * Movies dir, newest first, so the last entries are the oldest. CEyeApplication sets context and
 * the lists at start.
 */
public class DataManager {
    public Context context;
    public List<MediaData> photoList;
    public List<MediaData> videoList;
    public List<Integer> checkedList;

    public static final class Holder {
        public static final DataManager instance = new DataManager();
    }

    /** Rescans the Pictures dir into photoList and returns it. */
    public List<MediaData> pictureList() {
        photoList = scan(Environment.DIRECTORY_PICTURES, false);
        return photoList;
    }

    /** Rescans the Movies dir into videoList (with each video's duration) and returns it. */
    public List<MediaData> mediaList() {
        videoList = scan(Environment.DIRECTORY_MOVIES, true);
        return videoList;
    }

    private List<MediaData> scan(String type, boolean video) {
        List<MediaData> list = new ArrayList<>();
        File[] files = context.getExternalFilesDir(type).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile()) {
                MediaData data = new MediaData(file.getAbsolutePath(), file.lastModified());
                if (video) {
                    data.setDuration(duration(file));
                }
                list.add(data);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getFileTime(), a.getFileTime()));
        return list;
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            // A file the retriever cannot read is listed without a duration.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
