package com.quavidex.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for delayed work on the UI thread.
 */
public class MainThreadHandler {
    private static final MainThreadHandler INSTANCE = new MainThreadHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
