/*
 * Confirm callback for deleting selected videos: it removes each selected video's file from disk,
 * then clears the selection, leaves selection mode and reloads the video list.
 */
package app.ui.fragment.callbacks;

import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

import java.io.File;

//删除列表
public final class DeleteVideosCallback implements DeleteDialogFragment.DeleteConfirmListener {
    public final AlbumFragment fragment;
    public DeleteVideosCallback(AlbumFragment fragment) { this.fragment = fragment; }
    @Override public final void onConfirm() {
        AlbumFragment albumFragment = fragment;
        // Positions index videoList as loaded before this call; files that no longer exist are
        // skipped rather than treated as errors.
        for (int i = 0; i < albumFragment.videoAdapter.selectedPositions.size(); i++) {
            Integer position = albumFragment.videoAdapter.selectedPositions.get(i);
            File file = new File(albumFragment.videoList.get(position).getUri());
            if (file.exists()) {
                file.delete();
            }
        }
        // Clearing before the reload means no old positions are carried over to point at different
        // entries in the reloaded list.
        albumFragment.videoAdapter.selectedPositions.clear();
        albumFragment.exitSelectionMode();
        albumFragment.loadVideos();
    }
}
