package app.ui.listeners;

import android.view.View;

import com.quavidex.ubetter.common.activity.VideoActivity;

public final class VideoToggleClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoToggleClickListener(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Each click sets playWhenReady to the negation of its current value.
        activity.player.setPlayWhenReady(!activity.player.getPlayWhenReady());
    }
}
