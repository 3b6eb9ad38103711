/*
 * Binds a list of MediaData to picture cells for the album, with a select mode that shows check
 * boxes and swaps the long-click behaviour. Thumbnails come from the static thumbnail method,
 * which CheckPicAdapter also uses. Checked positions live in selectedPositions, with selectedCount
 * and allSelected kept beside it; selectAll rewrites all three and redraws every cell.
 */
package com.quavidex.ubetter.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.listeners.DefaultLongClickListener;
import app.ui.gallery.listeners.PicClickListener;
import app.ui.gallery.listeners.PicLongClickListener;

import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.databinding.ItemPicBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's picture grid. In select mode each item shows its check box; selectedPositions holds
 * the checked positions in dataList.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {
    /** Thumbnails are decoded at about this many pixels wide. */
    private static final int THUMBNAIL_WIDTH = 240;

    public final Context context;
    public List<MediaData> dataList = new ArrayList<>();
    public List<Integer> selectedPositions = new ArrayList<>();
    public boolean selectMode;
    public boolean allSelected;
    public int selectedCount;
    public int selectPosition = -1;
    public int playPosition;
    public int longClickPosition = -1;
    public PicSelectListener selectListener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public interface PicSelectListener {
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final ItemPicBinding itemBinding;

        public PicViewHolder(ItemPicBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicViewHolder(ItemPicBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        String path = dataList.get(position).getUri();
        holder.itemBinding.thumbnail.setImageBitmap(thumbnail(path));
        holder.itemBinding.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // contains boxes position to an Integer and matches by value, scanning selectedPositions
        // linearly.
        holder.itemBinding.checkBox.setSelected(selectedPositions.contains(position));
        holder.itemView.setTag(position);
        // The listener captures position at bind time, so after items are inserted or removed the
        // adapter must be notified to rebind.
        holder.itemView.setOnClickListener(new PicClickListener(this, holder, position));
        // In select mode every cell shares DefaultLongClickListener.instance; otherwise each bind
        // creates a PicLongClickListener for its position.
        holder.itemView.setOnLongClickListener(selectMode ? DefaultLongClickListener.instance : new PicLongClickListener(this, position));
    }

    /** The picture at path decoded at about THUMBNAIL_WIDTH pixels wide. */
    public static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Scales by the width ratio: a 4000 px wide photo gives 4000 / 240 = 16, about 250 px
        // wide. Widths under 480, or an unreadable file (outWidth -1, giving 0), give 1, full
        // size.
        options.inSampleSize = Math.max(1, options.outWidth / THUMBNAIL_WIDTH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Checks every item (true) or none (false). */
    public void selectAll(boolean all) {
        // Example: with 5 items, true yields [0, 1, 2, 3, 4] and selectedCount 5; false yields an
        // empty list and 0.
        selectedPositions.clear();
        if (all) {
            for (int i = 0; i < dataList.size(); i++) {
                selectedPositions.add(i);
            }
        }
        selectedCount = selectedPositions.size();
        allSelected = all;
        // A full redraw is needed because every cell's check box may change.
        notifyDataSetChanged();
    }
}
