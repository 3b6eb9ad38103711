/*
 * Reshapes an activity's view tree so a TitleBar sits above the screen's content, and sets window
 * flags so that content can draw under a transparent status bar. getTitleBar builds the bar
 * lazily. It must run after the activity's content view is set, because it moves that view into a
 * new column. When fitStatusBar is true, the bar's spacer takes the system status bar height,
 * which pairs with setTransparentStatusBar.
 */
package com.quavidex.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quavidex.baselibrary.widget.TitleBar;

/**
 * Puts a {@link TitleBar} above an activity's content on first use, and sets the status bar's
 * look (transparent, light icons).
 */
public class TitleBarUtil {
    private Activity activity;
    private final boolean fitStatusBar;
    private TitleBar titleBar;

    public TitleBarUtil(Activity activity, boolean fitStatusBar) {
        this.activity = activity;
        this.fitStatusBar = fitStatusBar;
    }

    /** Wraps the current content view in a column whose first child is the title bar. */
    public TitleBar getTitleBar() {
        // Only the first call rebuilds the tree; later calls return the same bar, so the content
        // is never wrapped twice.
        if (titleBar == null) {
            titleBar = new TitleBar(activity);
            ViewGroup contentParent = activity.findViewById(android.R.id.content);
            // The view set by setContentView is the frame's first child; if none is set yet this
            // is null, and the column then holds only the bar.
            View content = contentParent.getChildAt(0);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content != null) {
                contentParent.removeView(content);
                // Height 0 with weight 1 gives the content all the height left below the bar.
                column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            contentParent.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (fitStatusBar) {
                titleBar.setStatusBarHeight(statusBarHeight());
            }
        }
        return titleBar;
    }

    /** Lets the content draw under a transparent status bar. */
    public void setTransparentStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing keeps flags already set; LAYOUT_FULLSCREEN extends the layout under the status
        // bar and LAYOUT_STABLE keeps the reported insets fixed.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Dark status-bar icons over a light bar when light is true. */
    public void setLightStatusBar(boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Drops both references; no other method should be called afterwards, since each one reads
     * activity.
     */
    public void onDestroy() {
        titleBar = null;
        activity = null;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
