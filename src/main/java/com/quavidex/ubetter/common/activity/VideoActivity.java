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

import b.b.a.l.f_2;
import b.e.a.a.d1.i;
import b.e.a.a.f1.g_2;
import b.e.a.a.f1.p;
import b.e.a.a.j0;
import b.e.a.a.l0;
import b.e.a.a.m0;
import b.e.a.a.s0;
import b.e.a.a.t0;
import b.e.a.a.u;
import b.e.a.a.u0.a_2;
import b.e.a.a.w;
import b.e.a.a.x;

import com.quavidex.ubetter.common.bean.CommonEvent;
import com.quavidex.ubetter.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Describe: 视频播放
 */
public class VideoActivity extends BaseActivity implements m0.a_2 {
    public static final int DEFAULT_VALUE = 0;
    /**
     * -1 lets setOrientation act; any other value blocks it.
     */
    public int requestedOrientation = -1;
    public Uri videoUri;
    public OrientationEventListener orientationListener;
    public int savedOrientation;
    public int currentOrientation;
    public s0 player;

    /**
     * A new orientation is applied only when it differs from currentOrientation and
     * requestedOrientation is still -1. Repeats are dropped, so setRequestedOrientation runs once
     * per change.
     */
    public static void setOrientation(VideoActivity orientation, int newOrientation) {
        if (orientation.currentOrientation != newOrientation && orientation.requestedOrientation == -1) {
            orientation.currentOrientation = newOrientation;
            orientation.setRequestedOrientation(newOrientation);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public ViewBinding createBinding() {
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
        // Landscape hides navigation, goes fullscreen and lifts layout limits; portrait undoes the
        // last two. Any other orientation leaves currentOrientation at its default 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = 2;
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = 1;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        videoUri = getIntent().getParcelableExtra("EXTRA_VIDEO_URI");

        PlayerHolder playerHolder = PlayerHolder.Holder.INSTANCE;
        // The player lives in PlayerHolder and is created only once, then reused by later
        // instances of this activity.
        if (playerHolder.player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            w renderersFactory =
                    new w(this);
            u loadControl = new u();
            Looper myLooper = Looper.myLooper();
            // Builds on this thread's looper, falling back to the main looper when the thread has
            // none.
            Looper playerLooper = myLooper == null ? Looper.getMainLooper() : myLooper;
            a_2.a_3 analyticsFactory = new a_2.a_3();
            g_2 bandwidthMeter;
            // 带宽计量器全局只创建一次
            synchronized (f_2.class) {
                if (f_2.a == null) {
                    p.a_2 meterBuilder = new p.a_2(this);
                    f_2.a = new p(meterBuilder.a, meterBuilder.b_4, meterBuilder.c, meterBuilder.d, meterBuilder.e);
                }
                bandwidthMeter = f_2.a;
            }
            s0 newPlayer = new s0(this, renderersFactory, trackSelector, loadControl, null, bandwidthMeter,
                    analyticsFactory, playerLooper);
            playerHolder.player = newPlayer;
            newPlayer.P();
            newPlayer.c.p(0);
        }
        player = playerHolder.player;
        ((ActivityVideoBinding) binding).playerView.setPlayer(player);
        ((ActivityVideoBinding) binding).controlView.setShowTimeoutMs(3600000);
        ((ActivityVideoBinding) binding).controlView.setPlayer(player);
        ((ActivityVideoBinding) binding).controlView.k();

        // The media source is rebuilt from videoUri each time this activity is set up, even when
        // the player is reused.
        player.I(playerHolder.createMediaSource(this, videoUri));

        player.P();
        player.c.h.addIfAbsent(new b.e.a.a.p.a_2(this));
        player.e(true);


        ((ActivityVideoBinding) binding).thumbnail.setOnClickListener(new VideoOrientationClickListener(this));
        ((ActivityVideoBinding) binding).playerContainer.setOnClickListener(new VideoToggleClickListener(this));

        // Enabled here and disabled in onDestroy; the two must stay paired.
        orientationListener = new VideoOrientationListener(this, this);
        orientationListener.enable();
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Acts only on an EVENT_AUDIOFOCUS_LOSS message, and only when the player is non-null and
        // G() is true. Gain and any other message change nothing.
        if (!"EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())
                && "EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            if (player != null && player.G()) {
                player.e(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same window flags as in initView, but any non-landscape value, not only portrait, takes
        // the second branch.
        int currentOrientation = newConfig.orientation;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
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
        // The shared player stays in PlayerHolder for reuse; only this activity's reference is
        // cleared here.
        if (player != null) {
            player.P();
            player.c.z(this);
            if (player.G()) {
                player.e(false);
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
        // player is used without a null check, so this relies on initView having set it.
        if (player.m() == 4) {
            player.e(false);
            player.I(PlayerHolder.Holder.INSTANCE.createMediaSource(this, videoUri));
        }
    }

    @Override
    public void u(TrackGroupArray trackGroups, i trackSelections) {
        l0.l(this, trackGroups, trackSelections);
    }

    @Override
    public void l(t0 timeline, Object manifest, int reason) {
        l0.k(this, timeline, manifest, reason);
    }

    /**
     * Left empty, unlike the other callbacks, which forward to l0.
     */
    @Override
    public void f(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void e(int repeatMode) {
        l0.d(this, repeatMode);
    }

    @Override
    public void g(boolean shuffleModeEnabled) {
        l0.b(this, shuffleModeEnabled);
    }

    @Override
    public void c() {
        l0.i(this);
    }

    @Override
    public void C(boolean isLoading) {
        l0.a(this, isLoading);
    }

    @Override
    public void z(j0 playbackParameters) {
        l0.c(this, playbackParameters);
    }

    @Override
    public void m(int reason) {
        l0.h(this, reason);
    }

    @Override
    public void h(int state) {
        l0.g(this, state);
    }

    @Override
    public void x(boolean isPlaying) {
        l0.j(this, isPlaying);
    }

    @Override
    public void n(x error) {
        l0.e(this, error);
    }
}
