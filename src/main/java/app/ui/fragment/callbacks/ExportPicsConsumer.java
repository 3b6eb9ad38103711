/*
 * Handles the storage-permission result for exporting the selected pictures. When granted, it
 * schedules one ExportPicTask per selected position on the io scheduler and shows the success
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
public final class ExportPicsConsumer implements Consumer<Boolean> {
    public final AlbumFragment fragment;
    public ExportPicsConsumer(AlbumFragment fragment) { this.fragment = fragment; }
    @Override public final void accept(final Boolean granted) {
        AlbumFragment albumFragment = fragment;
        //弹窗提示
        if (granted) {
            //当前列表
            for (int i = 0; i < albumFragment.picAdapter.selectedPositions.size(); i++) {
                Integer position = albumFragment.picAdapter.selectedPositions.get(i);
                // Each task captures its position as an int, so clearing selectedPositions
                // afterwards does not change queued exports; the success toast does not wait for
                // the copies to finish.
                Observable.just(position).observeOn(Schedulers.io()).subscribe(new ExportPicTask(albumFragment, position));
            }
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_pic_success, albumFragment.getString(R.string.app_name)));
        } else {
            ToastHelper.showToast(albumFragment.context, albumFragment.getString(R.string.export_pic_refused));
        }
        //清除列表
        albumFragment.picAdapter.selectedPositions.clear();
        albumFragment.exitSelectionMode();
    }
}
