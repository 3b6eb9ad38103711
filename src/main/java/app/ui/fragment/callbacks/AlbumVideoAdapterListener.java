package app.ui.fragment.callbacks;

import com.quavidex.ubetter.common.adapter.VideoAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

/**
 * Video-selection listener tied to one album fragment; it only holds that fragment and declares no
 * methods of its own.
 */
public class AlbumVideoAdapterListener implements VideoAdapter.VideoSelectListener {
    public final AlbumFragment fragment;
    public AlbumVideoAdapterListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

}
