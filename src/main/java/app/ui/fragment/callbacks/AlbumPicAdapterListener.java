/*
 * Picture-selection listener tied to one album fragment; it holds that fragment and declares no
 * methods of its own.
 */
package app.ui.fragment.callbacks;

import com.quavidex.ubetter.common.adapter.PicAdapter;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

public class AlbumPicAdapterListener implements PicAdapter.PicSelectListener {
    public final AlbumFragment fragment;
    public AlbumPicAdapterListener(AlbumFragment fragment) { this.fragment = fragment; }

}
