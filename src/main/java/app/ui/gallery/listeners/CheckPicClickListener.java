/*
 * Responds to a tap on a picture's check box in a single-choice picker. It flips the check box
 * view's selected state. When the adapter has a selection listener, it reads the tapped index from
 * the clicked view's tag, which must be an Integer, and then either records that index as the
 * chosen picture and enables the confirm button, or disables the button.
 */
package app.ui.gallery.listeners;

import android.view.View;
import android.widget.ImageView;

import app.ui.listeners.PhotoAlbumSelectionListener;

import com.quavidex.ubetter.common.activity.PhotoAlbumActivity;
import com.quavidex.ubetter.common.adapter.CheckPicAdapter;

public final class CheckPicClickListener implements View.OnClickListener {

    public final CheckPicAdapter adapter;
    public final CheckPicAdapter.CheckPicViewHolder holder;

    public CheckPicClickListener(final CheckPicAdapter adapter,
                                 final CheckPicAdapter.CheckPicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        final ImageView checkBox = holder.itemBinding.checkBox;
        checkBox.setSelected(!checkBox.isSelected());
        if (adapter.selectListener != null) {
            final int position = (Integer) v.getTag();
            final boolean isSelected = holder.itemBinding.checkBox.isSelected();
            final PhotoAlbumSelectionListener listener = (PhotoAlbumSelectionListener) adapter.selectListener;
            if (isSelected) {
                final PhotoAlbumActivity activity = listener.activity;
                final CheckPicAdapter checkPicAdapter = activity.checkPicAdapter;
                checkPicAdapter.selectedPosition = position;
                // deselect the previously chosen picture
                if (activity.selectedIndex != position) {
                    // Example: with selectedIndex 2 and a tap on 5, item 2 is redrawn with a FALSE
                    // payload before selectedIndex becomes 5.
                    checkPicAdapter.notifyItemChanged(activity.selectedIndex, Boolean.FALSE);
                }
                activity.selectedIndex = position;
                activity.confirmButton.setEnabled(true);
            } else {
                listener.activity.confirmButton.setEnabled(false);
            }
        }
    }
}
