/*
 * Orientation control for the video player. In landscape it may request portrait and then stores
 * the last sensor angle as requestedOrientation; in portrait it finishes the activity.
 */
package app.ui.listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.quavidex.ubetter.common.activity.VideoActivity;

public final class VideoOrientationClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoOrientationClickListener(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.currentOrientation != Configuration.ORIENTATION_PORTRAIT && activity.requestedOrientation == -1) {
                activity.currentOrientation = Configuration.ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Example: with savedOrientation 270, requestedOrientation becomes 270, and
            // VideoOrientationListener resets it to -1 once a reading differs by more than 50,
            // such as 330.
            activity.requestedOrientation = activity.savedOrientation;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.finish();
        }
    }
}
