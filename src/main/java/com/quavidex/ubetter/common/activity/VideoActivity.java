/*
 * Plays the video at the "EXTRA_VIDEO_URI" URI with an ExoPlayer kept in PlayerHolder and reused
 * across activity instances. initView sets full-screen window flags for the current orientation
 * and builds the player only when the holder has none. It then attaches the player to PlayerView
 * and PlayerControlView, prepares the media and starts playback. Thumbnail clicks, container
 * clicks and sensor events go to listener classes that receive this activity, and orientation
 * requests pass through setOrientation. onDestroy detaches and pauses but leaves the shared player
 * in the holder. onStart prepares the player again after playback has ended, and an
 * audio-focus-loss event pauses playback.
 */
package com.quavidex.ubetter.common.activity;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.ui.listeners.VideoOrientationClickListener;
import app.ui.listeners.VideoOrientationListener;
import app.ui.listeners.VideoToggleClickListener;
import app.core.ui.common.util.PlayerHolder;

import com.quavidex.ubetter.common.bean.CommonEvent;
import com.quavidex.ubetter.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Describe: 视频播放
 */
public class VideoActivity extends BaseActivity implements Player.EventListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * setOrientation acts only while this is -1.
     */
    public int requestedOrientation = -1;
    public Uri videoUri;
    public OrientationEventListener orientationListener;
    public int savedOrientation;
    /**
     * Holds the last value applied by setOrientation. initView seeds it with a
     * Configuration.ORIENTATION_* constant, and it stays 0 when neither branch there matches.
     */
    public int currentOrientation;
    public SimpleExoPlayer player;

    /**
     * Requests a new orientation only when it differs from currentOrientation, so repeated
     * readings of one value cause no repeated requests. For example, with current 1: passing 1
     * does nothing, while passing 0 stores 0 and calls setRequestedOrientation(0).
     */
    public static void setOrientation(VideoActivity activity, int newOrientation) {
        if (activity.currentOrientation != newOrientation && activity.requestedOrientation == -1) {
            activity.currentOrientation = newOrientation;
            activity.setRequestedOrientation(newOrientation);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public ViewBinding createBinding() {
        // Checks each required view in turn and records the first missing ID for the exception.
        // The root FrameLayout is passed both as the binding root and as playerContainer.
        View view = getLayoutInflater().inflate(2131492909, null, false);
        int missingId = 2131296435;
        ImageView thumbnail = view.findViewById(2131296435);
        if (thumbnail != null) {
            FrameLayout playerContainer = (FrameLayout) view;
            missingId = 2131296570;
            PlayerControlView controlView = view.findViewById(2131296570);
            if (controlView != null) {
                missingId = 2131296571;
                PlayerView playerView = view.findViewById(2131296571);
                if (playerView != null) {
                    return new ActivityVideoBinding(playerContainer, thumbnail, playerContainer, controlView, playerView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupTransparentStatusBar();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Landscape hides navigation and goes full screen without layout limits, and portrait
        // clears both flags. Any other value leaves the window flags and currentOrientation
        // unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        videoUri = getIntent().getParcelableExtra("EXTRA_VIDEO_URI");

        PlayerHolder playerHolder = PlayerHolder.Holder.INSTANCE;
        // The builder settings below apply only when the holder has no player. Later instances
        // reuse the existing player unchanged.
        if (playerHolder.player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            Looper myLooper = Looper.myLooper();
            // Uses the calling thread's Looper and falls back to the main Looper when the thread
            // has none. The player's callbacks run on that thread.
            Looper playerLooper = myLooper == null ? Looper.getMainLooper() : myLooper;
            AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
            // 带宽计量器全局只创建一次
            BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
            SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter)
                    .setAnalyticsCollector(analyticsCollector)
                    .setLooper(playerLooper)
                    .build();
            playerHolder.player = newPlayer;
            newPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        player = playerHolder.player;
        ((ActivityVideoBinding) binding).playerView.setPlayer(player);
        ((ActivityVideoBinding) binding).controlView.setShowTimeoutMs(3600000);
        ((ActivityVideoBinding) binding).controlView.setPlayer(player);
        ((ActivityVideoBinding) binding).controlView.show();

        // Preparing a new media source on each entry replaces whatever the shared player held
        // before.
        player.prepare(playerHolder.createMediaSource(this, videoUri));

        // Added here and removed in onDestroy. The player outlives this activity, so leaving the
        // listener attached would keep the activity referenced.
        player.addListener(this);
        player.setPlayWhenReady(true);


        ((ActivityVideoBinding) binding).thumbnail.setOnClickListener(new VideoOrientationClickListener(this));
        ((ActivityVideoBinding) binding).playerContainer.setOnClickListener(new VideoToggleClickListener(this));

        orientationListener = new VideoOrientationListener(this, this);
        // Sensor callbacks start here, and onDestroy disables them again.
        orientationListener.enable();
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Acts only on an EVENT_AUDIOFOCUS_LOSS message, and only when the player is non-null and
        // playing. Gain and any other message change nothing.
        if (!"EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())
                && "EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            if (player != null && player.isPlaying()) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This local shadows the field, so the field currentOrientation is not updated here.
        int currentOrientation = newConfig.orientation;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Any value other than landscape, including undefined, takes the non-full-screen branch.
        // This differs from initView, which leaves undefined values untouched.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onDestroy() {
        // The player is not released and remains in PlayerHolder for the next instance. Only this
        // activity's listener and its reference are dropped.
        if (player != null) {
            player.removeListener(this);
            if (player.isPlaying()) {
                player.setPlayWhenReady(false);
            }
            player = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Relies on initView having set player. After playback reaches STATE_ENDED, the player is
        // paused and prepared again from the same URI, so it is ready without starting on its own.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.setPlayWhenReady(false);
            player.prepare(PlayerHolder.Holder.INSTANCE.createMediaSource(this, videoUri));
        }
    }

    /**
     * Left empty, like the interface's default.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }
}
