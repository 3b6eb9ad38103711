package app.core.ui.common.util;

import app.camera.ui.common.data.DataManager;

import com.quavidex.ubetter.common.bean.MediaData;

import java.util.List;

/**
 * Loads the pictures the photo picker offers: the app's own pictures, newest first.
 */
public class MediaLoader {

    public static final class Holder {
        public static final MediaLoader INSTANCE = new MediaLoader();
    }

    public List<MediaData> loadImages() {
        return DataManager.Holder.instance.pictureList();
    }
}
