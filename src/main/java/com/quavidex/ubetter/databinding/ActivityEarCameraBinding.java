/*
 * Holds final references to the ear camera screen's views, so code reaches them by field rather
 * than by lookup. Every reference comes through the constructor and never changes afterwards.
 * getRoot hands back the FrameLayout root, as ViewBinding requires.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.camera.widget.MJPEGView;

/**
 * A view binding class for the layout at {@code R.layout.activity_ear_camera}; EarCameraActivity
 * looks the views up and passes them in.
 */
public final class ActivityEarCameraBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final ImageView ivMirror;
    @NonNull
    public final ImageView ivRecord;
    @NonNull
    public final LinearLayout llLocked;
    @NonNull
    public final LinearLayout llStopRecord;
    /** The low-battery mark (ll_battery). */
    @NonNull
    public final LinearLayout ivBatterySex;
    @NonNull
    public final FrameLayout flCapture;
    @NonNull
    public final LinearLayout llRecording;
    @NonNull
    public final TextView tvTab1;
    @NonNull
    public final TextView tvTipRecording;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTab0;
    /**
     * Typed as the camera package's MJPEGView, so its own methods need no cast.
     */
    @NonNull
    public final MJPEGView mjpegView;
    /**
     * Typed as plain View, so any view class in the layout fits here.
     */
    @NonNull
    public final View llAdjust;

    public ActivityEarCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivCheck, @NonNull ImageView ivMirror, @NonNull ImageView ivRecord,
            @NonNull LinearLayout llLocked, @NonNull LinearLayout llStopRecord,
            @NonNull LinearLayout llBattery, @NonNull FrameLayout flCapture,
            @NonNull LinearLayout llRecording, @NonNull TextView tvTab1,
            @NonNull TextView tvTipRecording, @NonNull TextView tvTip, @NonNull TextView tvTab0,
            @NonNull MJPEGView mjpegView, @NonNull View llAdjust) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCheck = ivCheck;
        this.ivMirror = ivMirror;
        this.ivRecord = ivRecord;
        this.llLocked = llLocked;
        this.llStopRecord = llStopRecord;
        this.ivBatterySex = llBattery;
        this.flCapture = flCapture;
        this.llRecording = llRecording;
        this.tvTab1 = tvTab1;
        this.tvTipRecording = tvTipRecording;
        this.tvTip = tvTip;
        this.tvTab0 = tvTab0;
        this.mjpegView = mjpegView;
        this.llAdjust = llAdjust;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the first constructor argument unchanged.
        return rootView;
    }
}
