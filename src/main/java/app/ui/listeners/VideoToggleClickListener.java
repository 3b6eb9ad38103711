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
        // Each click passes the negation of player.k() to player.e().
        activity.player.e(!activity.player.k());
    }
}
