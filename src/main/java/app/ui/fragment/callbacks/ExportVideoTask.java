/*
 * Copies one album video into shared storage under Movies/<app name>, run as an RxJava consumer on
 * whichever scheduler delivers its item. Below Android 10 it copies the file by path into external
 * storage; from Android 10 on it inserts a pending MediaStore video row, streams the bytes into
 * it, then clears the pending flag to publish it. Any failure deletes the inserted row. The
 * emitted item is ignored: the video comes from the position given at construction, looked up in
 * videoList when the task runs.
 */
package app.ui.fragment.callbacks;

import app.base.core.util.FileUtils;
import io.reactivex.functions.Consumer;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.AlbumFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ExportVideoTask implements Consumer<Object> {
    public final AlbumFragment fragment;
    public final int position;
    public ExportVideoTask(final AlbumFragment fragment, final int position) { this.fragment = fragment; this.position = position; }
    //批量导出列表
    @Override public final void accept(final Object o) {
        AlbumFragment albumFragment = fragment;

        //视频列表转地址
        String path = albumFragment.videoList.get(position).getUri();
        //上下文 Activity
        Context context = albumFragment.getActivity();
        File file = new File(path);
        //当前名称
        String name = file.getName();
        //当前Android系统版本小于29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            //本地拼接目录
            File dir = new File(rootPath + "/Movies/" + context.getString(R.string.app_name));
            // mkdir creates only the final folder, so the Movies folder itself must already exist
            // for the copy target to be reachable.
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The copy keeps the original file name, extension included.
            FileUtils.copyFile(path, rootPath + "/Movies/" + context.getString(R.string.app_name) + "/" + name);
        } else {
            //index 定为当前最后的“."
            int index = name.lastIndexOf('.');
            //当index（当前的最后的“."） name（当前名称） 符合规则
            String title = (-1 < index && index < name.length() - 1) ? name.substring(0, index) : name;
            // The title computed above drops the extension only when a dot exists and is not the
            // last character: clip.mp4 gives clip, while clip. or clip keep the whole name.
            Uri videoAddress = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            //当前 ContentValues 对象
            ContentValues contentValues = new ContentValues();
            //使用ContentValues在同一时间添加数据
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            // The MIME type is fixed to video/mp4 whatever the source file's extension is.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            //本地拼接视频Movies/ 目录
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/" + context.getString(R.string.app_name));
            // IS_PENDING set to 1 keeps the new entry hidden from other apps while its bytes are
            // being written.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            //context上下文初始化使用ContentResolver对象
            Uri uri = context.getContentResolver().insert(videoAddress, contentValues);
            if (uri != null) {
                //创建一个outputStream文件输出流
                OutputStream outputStream = null;
                //使用FileInputStream获得源文件的输入流
                try (FileInputStream inputStream = new FileInputStream(path)) {
                    // If openOutputStream returns null, the first write throws inside the try, so
                    // control reaches the catch and the pending row is removed.
                    outputStream = context.getContentResolver().openOutputStream(uri);
                    // Copies in 1 KB chunks; read returns -1 at end of file, and each pass writes
                    // only the bytes actually read.
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while (-1 != (read = inputStream.read(buffer))) {
                        outputStream.write(buffer, 0, read);
                    }
                    //关闭输入流
                    inputStream.close();
                    //文件输出
                    outputStream.flush();
                    //关闭文件输出流
                    outputStream.close();
                    //写入完成，取消待定状态
                    contentValues.clear();
                    // The values are cleared first so the update sends only IS_PENDING; setting it
                    // to 0 makes the finished video visible.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(uri, contentValues, null, null);
                } catch (Exception e) {
                    // Any failure, including a missing source file or a failed update, prints the
                    // stack trace and deletes the inserted entry so no pending or partial video
                    // remains.
                    e.printStackTrace();
                    //如果导出失败，删除已插入的媒体记录
                    context.getContentResolver().delete(uri, null, null);
                } finally {
                    // Closes the output stream again in case an exception skipped the close in the
                    // try; closing an already closed stream has no effect, and an IOException here
                    // is ignored.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }
}
