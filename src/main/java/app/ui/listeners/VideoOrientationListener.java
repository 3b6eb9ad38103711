/*
 * Sensor callback for the video player. Each valid angle is saved on the activity, a held
 * requestedOrientation is dropped to -1 once the device turns more than 50 degrees from it, and
 * angle bands are mapped to screen orientations.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.quavidex.ubetter.common.activity.VideoActivity;

public class VideoOrientationListener extends OrientationEventListener {

    public final VideoActivity activity;

    public VideoOrientationListener(final VideoActivity activity,
                                    final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(final int i) {
        if (i <= OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        activity.savedOrientation = i;
        if (activity.requestedOrientation != -1 && Math.abs(activity.requestedOrientation - i) > 50) {
            activity.requestedOrientation = -1;
        }
        // Angles below 30 or above 320 give portrait; 90 gives reverse landscape, 180 reverse
        // portrait and 270 landscape, while gap angles such as 40 or 135 request nothing.
        if (i >= 30 && i <= 320) {
            if (i > 50 && i < 130) {
                VideoActivity.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (i > 140 && i < 220) {
                VideoActivity.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (i > 230 && i < 310) {
                VideoActivity.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            VideoActivity.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
