/*
 * Handles the storage-permission result for exporting the selected videos. When granted, it
 * schedules one ExportVideoTask per selected position on the io scheduler and shows the success
 * toast right away; when refused, it shows the refusal toast. In both cases it then clears the
 * selection and leaves selection mode.
 */
package app.ui.fragment.callbacks;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

//批量导出列表
public final class ExportVideosConsumer implements Consumer<Boolean> {
    public final AlbumFragment fragment;
    public ExportVideosConsumer(AlbumFragment fragment) { this.fragment = fragment; }
    @Override public final void accept(final Boolean granted) {
        AlbumFragment albumFragment = fragment;
        if (granted) {
            for (int i = 0; i < albumFragment.videoAdapter.selectedPositions.size(); i++) {
                Integer position = albumFragment.videoAdapter.selectedPositions.get(i);
                // Each task captures its position as an int, so clearing selectedPositions below
                // does not change queued exports; the toast after the loop does not wait for the
                // copies.
                Observable.just(position).observeOn(Schedulers.io()).subscribe(new ExportVideoTask(albumFragment, position));
            }
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_video_success, albumFragment.getString(R.string.app_name)));
        } else {
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_video_refused));
        }
        albumFragment.videoAdapter.selectedPositions.clear();
        albumFragment.exitSelectionMode();
    }
}
