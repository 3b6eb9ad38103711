/*
 * Click handler for the media viewer's orientation control. In landscape it may request portrait
 * and marks lastOrientation; in portrait it closes the activity.
 */
package app.ui.listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.quavidex.ubetter.common.activity.MediaActivity;

public final class OrientationToggleListener implements View.OnClickListener {

    public final MediaActivity activity;

    public OrientationToggleListener(final MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.orientation != Configuration.ORIENTATION_PORTRAIT && activity.lastOrientation == -1) {
                activity.orientation = Configuration.ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // This runs on every landscape click, so once lastOrientation is 0 a further landscape
            // click requests nothing until lastOrientation is -1 again.
            activity.lastOrientation = 0;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.finish();
        }
    }
}
