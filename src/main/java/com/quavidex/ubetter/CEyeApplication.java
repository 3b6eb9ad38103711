/*
 * Sets up app-wide state when the process starts: the static instance, MMKV storage, the shared
 * DataManager lists and the update HTTP client. It then trims the movie folder and records the
 * device language. trimMovieCache measures the app's external Movies folder and, while it is over
 * 1 GiB, deletes the file of the last media entry and measures again.
 */
package com.quavidex.ubetter;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import app.base.core.util.FileUtils;
import app.camera.ui.common.data.DataManager;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ubetter.common.bean.MediaData;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CEyeApplication extends Application implements LifecycleObserver {

    public static final String TAG = CEyeApplication.class.getSimpleName();
    public static CEyeApplication instance;
    public HashMap<Class<?>, Activity> activityStack = new LinkedHashMap<>();
    public String pendingUpdateFile;
    public String language;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);

        //初始化媒体数据管理
        DataManager dataManager = DataManager.Holder.instance;
        // The lists are assigned before trimMovieCache runs, because that method asks this same
        // DataManager for its media list.
        dataManager.context = this;
        dataManager.photoList = new ArrayList<>();
        dataManager.videoList = new ArrayList<>();
        dataManager.checkedList = new ArrayList<>();
        trimMovieCache();
        HttpReqManager.getInstance().initAPkUpdateRetrofit();
        // From Android N the configuration holds a locale list and the first entry is used; older
        // versions expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = this.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = this.getResources().getConfiguration().locale.getLanguage();
        }
    }

    /**
     * 视频目录超过1GB时删除列表中最后一个文件
     */
    public final void trimMovieCache() {
        long fileSizes = FileUtils.getFolderSize(new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath()));
        Log.e(TAG, "fileSizes: " + fileSizes);
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an int.
        int maxLength = 1024 * 1024 * 1024;
        if (fileSizes > maxLength) {
            Log.e(TAG, "delete");
            List<MediaData> mediaList = DataManager.Holder.instance.mediaList();
            // Deletion stops once two or fewer entries remain, even if the folder is still over
            // the limit; otherwise the method calls itself to measure again after each delete.
            if (mediaList.size() > 2) {
                String uri = mediaList.get(mediaList.size() - 1).getUri();
                new File(uri).delete();
                trimMovieCache();
            }
        }
    }
}
