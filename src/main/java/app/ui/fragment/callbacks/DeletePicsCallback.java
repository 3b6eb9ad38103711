/*
 * Confirm callback for deleting selected pictures: it removes each selected picture's file from
 * disk, clears the selection, leaves selection mode and reloads the picture list.
 */
package app.ui.fragment.callbacks;

import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

import java.io.File;

public final class DeletePicsCallback implements DeleteDialogFragment.DeleteConfirmListener {
    public final AlbumFragment fragment;
    public DeletePicsCallback(AlbumFragment fragment) { this.fragment = fragment; }
    //确定删除列表中照片
    @Override public final void onConfirm() {
        AlbumFragment albumFragment = fragment;
        // Each position indexes picList as it stood before the reload, so the list must not change
        // during the loop; a file that is already gone is skipped.
        for (int i = 0; i < albumFragment.picAdapter.selectedPositions.size(); i++) {
            Integer position = albumFragment.picAdapter.selectedPositions.get(i);
            File file = new File(albumFragment.picList.get(position).getUri());
            if (file.exists()) {
                file.delete();
            }
        }
        //清空列表
        albumFragment.picAdapter.selectedPositions.clear();
        albumFragment.exitSelectionMode();
        //加载照片
        albumFragment.loadPics();
    }
}
