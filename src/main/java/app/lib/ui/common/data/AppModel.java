package app.lib.ui.common.data;

import android.app.Activity;

import app.camera.ui.common.data.DataManager;

import com.quavidex.ubetter.common.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture viewer's data: the pictures in the album's order, so the album's position opens
 * the same picture. listeners holds the open viewers.
 */
public class AppModel {
    public final List<Activity> listeners = new ArrayList<>();

    public static final class Holder {
        public static final AppModel INSTANCE = new AppModel();
    }

    public List<MediaData> getMediaList() {
        return DataManager.Holder.instance.pictureList();
    }
}
