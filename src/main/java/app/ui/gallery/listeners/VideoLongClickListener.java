/*
 * Long-press handler for a video tile that enters multi-select mode when the adapter is not
 * already in it. It adds the pressed position to the selection and updates the count and
 * all-selected flag. With a selection listener attached, it syncs the fragment's select-all
 * control, puts the fragment's video adapter into select mode, refreshes it, saves the tagged
 * index as longClickPosition and calls enterSelectionMode.
 */
package app.ui.gallery.listeners;

import android.view.View;

import app.ui.fragment.callbacks.AlbumVideoAdapterListener;

import com.quavidex.ubetter.common.adapter.VideoAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;

public final class VideoLongClickListener implements View.OnLongClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoLongClickListener(final VideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!adapter.selectMode) {
            adapter.notifyDataSetChanged();
            adapter.selectedCount++;
            adapter.selectedPositions.add(position);
            if (adapter.selectedCount == adapter.dataList.size()) {
                adapter.allSelected = true;
            }
            if (adapter.selectListener != null) {
                // The tagged index feeds longClickPosition, while the constructor's position is
                // the one added to selectedPositions.
                final int position = (Integer) v.getTag();
                final AlbumFragment fragment = ((AlbumVideoAdapterListener) adapter.selectListener).fragment;
                ((ActivityGalleryAlbumBinding) fragment.binding).selectAll.setSelected(fragment.videoAdapter.allSelected);
                // enter the multi-select mode
                final VideoAdapter videoAdapter = fragment.videoAdapter;
                videoAdapter.selectMode = true;
                videoAdapter.notifyDataSetChanged();
                fragment.videoAdapter.longClickPosition = position;
                fragment.enterSelectionMode();
            }
        }
        // True consumes the long press, so releasing it delivers no click as well.
        return true;
    }
}
