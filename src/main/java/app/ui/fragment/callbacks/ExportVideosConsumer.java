package app.ui.fragment.callbacks;

import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

//批量导出列表
public final class ExportVideosConsumer implements c.a.j.b_2 {
    public final AlbumFragment fragment;
    public ExportVideosConsumer(AlbumFragment fragment) { this.fragment = fragment; }
    @Override public final void accept(final Object o) {
        AlbumFragment albumFragment = fragment;
        // o carries the permission result. Anything other than a Boolean fails this cast.
        boolean granted = ((Boolean) o);
        if (granted) {
            for (int i = 0; i < albumFragment.videoAdapter.selectedPositions.size(); i++) {
                Integer youzi = albumFragment.videoAdapter.selectedPositions.get(i);
                // Each task keeps only its position and reads videoList when it runs, so the list
                // must still match that position then.
                c.a.c_2.i(youzi).j(c.a.m.a_2.b_4).l(new ExportVideoTask(albumFragment, youzi), c.a.k.b.a_2.e, c.a.k.b.a_2.c, c.a.k.b.a_2.d);
            }
            // This toast shows whatever the outcome of the individual exports.
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_video_success, albumFragment.getString(R.string.app_name)));
        } else {
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_video_refused));
        }
        // Selection is cleared on both grant and refusal.
        albumFragment.videoAdapter.selectedPositions.clear();
        albumFragment.exitSelectionMode();
    }
}
