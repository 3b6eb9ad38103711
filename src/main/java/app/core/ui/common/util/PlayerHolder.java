package app.core.ui.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.quavidex.ubetter.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;

/** Holds the one video player that every VideoActivity reuses, and makes its media sources. */
public class PlayerHolder {
    public SimpleExoPlayer player;

    /** Posts a loss of audio focus (lasting or transient) as CommonEvent "EVENT_AUDIOFOCUS_LOSS". */
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            EventBus.getDefault().post(new CommonEvent("EVENT_AUDIOFOCUS_LOSS"));
        }
    };

    public static final class Holder {
        public static final PlayerHolder INSTANCE = new PlayerHolder();
    }

    /** The source that plays the file at uri; the player asks for audio focus for it. */
    public MediaSource createMediaSource(Context context, Uri uri) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context)).createMediaSource(MediaItem.fromUri(uri));
    }
}
