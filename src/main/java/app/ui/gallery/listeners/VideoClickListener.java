/*
 * Handles a tap on a video tile. In select mode the tap toggles the tile's check box and updates
 * the adapter's count, selected positions and all-selected flag. Then, if a selection listener is
 * attached, the fragment's select-all control is synced. Outside select mode, the video at the
 * tagged index in the fragment's video list is opened by starting VideoActivity with its parsed
 * URI.
 */
package app.ui.gallery.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.fragment.callbacks.AlbumVideoAdapterListener;

import com.quavidex.ubetter.common.activity.VideoActivity;
import com.quavidex.ubetter.common.adapter.VideoAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;

public final class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;

    public VideoClickListener(final VideoAdapter adapter,
                              final VideoAdapter.VideoViewHolder holder,
                              final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // In multi-select mode a click flips the check box and keeps selectedCount, selectedPositions
        // and allSelected in step with it.
        if (adapter.selectMode) {
            holder.itemBinding.checkBox.setSelected(!holder.itemBinding.checkBox.isSelected());
            if (!holder.itemBinding.checkBox.isSelected()) {
                // Any unchecked item means not all are selected, so the flag is cleared without
                // looking at the count.
                adapter.allSelected = false;
                adapter.selectedCount--;
                // selectedPositions.get(i) unboxes for the comparison; remove(i) removes by index, not
                // by value.
                for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                    if (position == adapter.selectedPositions.get(i)) {
                        adapter.selectedPositions.remove(i);
                    }
                }
            } else {
                adapter.selectedPositions.add(position);
                adapter.selectedCount++;
                // Example: with 3 videos and 2 already checked, checking a third raises the count
                // to 3, which matches the list size, so allSelected becomes true.
                if (adapter.selectedCount == adapter.dataList.size()) {
                    adapter.allSelected = true;
                }
            }
        }
        if (adapter.selectListener != null) {
            // The index from the view's tag picks the video; the constructor's position only feeds
            // selectedPositions.
            final int position = (Integer) v.getTag();
            // The select-all control is synced after the toggle above, so it shows the state this
            // tap produced.
            final AlbumFragment fragment = ((AlbumVideoAdapterListener) adapter.selectListener).fragment;
            ((ActivityGalleryAlbumBinding) fragment.binding).selectAll.setSelected(fragment.videoAdapter.allSelected);
            // outside the multi-select mode a click plays the video
            if (!fragment.videoAdapter.selectMode) {
                final String uri = fragment.videoList.get(position).getUri();
                final Activity activity = fragment.getActivity();
                final Uri videoUri = Uri.parse(uri);
                final Intent intent = new Intent(activity, VideoActivity.class);
                // Uri is Parcelable, so the extra is stored as a parcelable for VideoActivity to
                // read back under the same key.
                intent.putExtra("EXTRA_VIDEO_URI", videoUri);
                activity.startActivity(intent);
            }
        }
    }
}
