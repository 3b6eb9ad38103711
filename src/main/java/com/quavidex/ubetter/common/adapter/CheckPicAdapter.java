/*
 * Binds a list of MediaData to picture cells, decoding each thumbnail through PicAdapter.thumbnail
 * and marking the cell at selectedPosition as checked. Clicks go to CheckPicClickListener, which
 * is given this adapter and the holder. The fields are public and the adapter never notifies
 * itself, so callers that change items or selectedPosition must notify the affected positions.
 */
package com.quavidex.ubetter.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.listeners.CheckPicClickListener;

import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.databinding.ItemPicBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker's grid (single choice). selectedPosition is the checked item; a change with
 * the payload Boolean.FALSE unchecks an item without rebinding its picture.
 */
public class CheckPicAdapter extends RecyclerView.Adapter<CheckPicAdapter.CheckPicViewHolder> {
    public final Context context;
    public List<MediaData> items = new ArrayList<>();
    /**
     * -1 means nothing is checked, since no bound position equals it.
     */
    public int selectedPosition = -1;
    public CheckPicSelectListener selectListener;

    public CheckPicAdapter(Context context) {
        this.context = context;
    }

    public interface CheckPicSelectListener {
    }

    public static class CheckPicViewHolder extends RecyclerView.ViewHolder {
        public final ItemPicBinding itemBinding;

        public CheckPicViewHolder(ItemPicBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    @NonNull
    @Override
    public CheckPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckPicViewHolder(ItemPicBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckPicViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A Boolean.FALSE anywhere in the payload batch only clears the check, skipping the
        // thumbnail decode and listener setup.
        if (payloads.contains(Boolean.FALSE)) {
            holder.itemBinding.checkBox.setSelected(false);
            return;
        }
        // Any other payload, or none, goes to the base method, which runs the full bind below.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckPicViewHolder holder, int position) {
        String path = items.get(position).getUri();
        holder.itemBinding.thumbnail.setImageBitmap(PicAdapter.thumbnail(path));
        // E.g. with selectedPosition 3, cell 3 binds checked and every other cell unchecked.
        holder.itemBinding.checkBox.setSelected(position == selectedPosition);
        // CheckPicClickListener reads the position from the tag of the clicked view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new CheckPicClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
