/*
 * Binds a list of MediaData to video cells. Each cell gets a thumbnail taken from the video file,
 * a minutes:seconds duration label and a check box shown only in select mode. Selection state
 * matches PicAdapter's: selectedPositions with selectedCount and allSelected beside it, all
 * rewritten by selectAll. Click and long-click listeners are created on each bind with the cell's
 * position.
 */
package com.quavidex.ubetter.common.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.listeners.DefaultLongClickListener;
import app.ui.gallery.listeners.VideoClickListener;
import app.ui.gallery.listeners.VideoLongClickListener;

import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.databinding.ItemVideoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The album's video grid. In select mode each item shows its check box; selectedPositions holds
 * the checked positions in dataList.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    public final Context context;
    public List<MediaData> dataList = new ArrayList<>();
    public List<Integer> selectedPositions = new ArrayList<>();
    public boolean selectMode;
    public boolean allSelected;
    public int selectedCount;
    public int selectPosition = -1;
    public int playPosition;
    public int longClickPosition = -1;
    public VideoSelectListener selectListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public interface VideoSelectListener {
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ItemVideoBinding itemBinding;

        public VideoViewHolder(ItemVideoBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        MediaData data = dataList.get(position);
        // Extracted from the file at getUri on every bind, at the mini thumbnail size.
        holder.itemBinding.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(data.getUri(), MediaStore.Images.Thumbnails.MINI_KIND));
        // getDuration is divided as milliseconds; integer division drops the fraction.
        long seconds = data.getDuration() / 1000;
        // Example: 125000 gives 125 s, shown as 02:05; minutes never roll into hours, so 3725 s
        // shows as 62:05. Locale.US keeps the digits ASCII.
        holder.itemBinding.durationText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.itemBinding.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // contains compares by value after boxing position, with a linear scan on each bind.
        holder.itemBinding.checkBox.setSelected(selectedPositions.contains(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new VideoClickListener(this, holder, position));
        // Select mode shares one long-click listener; otherwise each cell gets a
        // VideoLongClickListener for its position.
        holder.itemView.setOnLongClickListener(selectMode ? DefaultLongClickListener.instance : new VideoLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Checks every item (true) or none (false). */
    public void selectAll(boolean all) {
        // Example: 3 items and true give [0, 1, 2] and selectedCount 3; false empties the list;
        // notifyDataSetChanged then redraws every check box.
        selectedPositions.clear();
        if (all) {
            for (int i = 0; i < dataList.size(); i++) {
                selectedPositions.add(i);
            }
        }
        selectedCount = selectedPositions.size();
        allSelected = all;
        notifyDataSetChanged();
    }
}
