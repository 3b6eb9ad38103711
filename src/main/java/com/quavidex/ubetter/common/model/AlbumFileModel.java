/*
 * Exposes the album lists from DataManager's shared instance, fetching them again on each call,
 * with no caching in this class.
 */
package com.quavidex.ubetter.common.model;

import app.camera.ui.common.data.DataManager;

import com.quavidex.ubetter.common.bean.MediaData;

import java.util.List;

/** The album tab's lists: the pictures and the videos that DataManager finds, newest first. */
public class AlbumFileModel {

    /**
     * The JVM initialises Holder, and so INSTANCE, once, on first use.
     */
    public static final class Holder {
        public static final AlbumFileModel INSTANCE = new AlbumFileModel();
    }

    public List<MediaData> getPictures() {
        return DataManager.Holder.instance.pictureList();
    }

    public List<MediaData> getVideos() {
        return DataManager.Holder.instance.mediaList();
    }
}
