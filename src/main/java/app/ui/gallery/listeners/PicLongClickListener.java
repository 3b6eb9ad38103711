/*
 * Starts multi-select mode from a long press on a picture while the adapter is not yet in that
 * mode. The pressed picture's position is added to the selection. When a selection listener is
 * attached, the fragment's select-all control is synced, the fragment's picture adapter switches
 * to select mode and is refreshed, the tagged index is stored as longClickPosition, and
 * enterSelectionMode is called.
 */
package app.ui.gallery.listeners;

import android.view.View;

import app.ui.fragment.callbacks.AlbumPicAdapterListener;

import com.quavidex.ubetter.common.adapter.PicAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;

public final class PicLongClickListener implements View.OnLongClickListener {

    public final PicAdapter adapter;
    public final int position;

    public PicLongClickListener(final PicAdapter adapter,
                                final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        if (!adapter.selectMode) {
            adapter.notifyDataSetChanged();
            adapter.selectedCount++;
            adapter.selectedPositions.add(position);
            // Example: with one picture and a count of 0 before the press, the count becomes 1 and
            // equals the list size, so allSelected is set.
            if (adapter.selectedCount == adapter.dataList.size()) {
                adapter.allSelected = true;
            }
            if (adapter.selectListener != null) {
                final int position = (Integer) v.getTag();
                final AlbumFragment fragment = ((AlbumPicAdapterListener) adapter.selectListener).fragment;
                ((ActivityGalleryAlbumBinding) fragment.binding).selectAll.setSelected(fragment.picAdapter.allSelected);
                // enter the multi-select mode
                final PicAdapter picAdapter = fragment.picAdapter;
                picAdapter.selectMode = true;
                picAdapter.notifyDataSetChanged();
                fragment.picAdapter.longClickPosition = position;
                fragment.enterSelectionMode();
            }
        }

        // True consumes the long press, so releasing it delivers no click as well.
        return true;
    }
}
