/*
 * Keeps the PhotoAlbumActivity so that CheckPicClickListener, after casting the adapter's
 * selection listener to this type, can reach the activity's state.
 */
package app.ui.listeners;

import com.quavidex.ubetter.common.activity.PhotoAlbumActivity;
import com.quavidex.ubetter.common.adapter.CheckPicAdapter;

public class PhotoAlbumSelectionListener implements CheckPicAdapter.CheckPicSelectListener {

    public final PhotoAlbumActivity activity;

    public PhotoAlbumSelectionListener(final PhotoAlbumActivity activity) {
        this.activity = activity;
    }
}
