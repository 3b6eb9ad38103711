package app.ui.gallery.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.fragment.callbacks.AlbumPicAdapterListener;

import com.quavidex.ubetter.common.activity.MediaActivity;
import com.quavidex.ubetter.common.adapter.PicAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;

public final class PicClickListener implements View.OnClickListener {

    public final PicAdapter adapter;
    public final PicAdapter.PicViewHolder holder;
    public final int position;

    public PicClickListener(final PicAdapter adapter,
                            final PicAdapter.PicViewHolder holder,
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
                // allSelected is set once the count reaches the item count, e.g. 5 of 5.
                if (adapter.selectedCount == adapter.dataList.size()) {
                    adapter.allSelected = true;
                }
            }
        }
        if (adapter.selectListener != null) {
            // The index used to open the picture comes from the view's tag; the constructor's
            // position only feeds selectedPositions.
            final int position = (Integer) v.getTag();
            final AlbumFragment fragment = ((AlbumPicAdapterListener) adapter.selectListener).fragment;
            ((ActivityGalleryAlbumBinding) fragment.binding).selectAll.setSelected(fragment.picAdapter.allSelected);
            // outside the multi-select mode a click opens the picture
            if (!fragment.picAdapter.selectMode) {
                final Context activity = fragment.getActivity();
                final Intent intent = new Intent(activity, MediaActivity.class);
                intent.putExtra("EXTRA_POSITION", position);
                activity.startActivity(intent);
            }
        }
    }
}
