/*
 * Base screen for a connected camera: it shows the MJPEG preview, takes photos, records video and
 * keeps zoom, mirror, shape, rotation, effect and overlay settings when the activity is recreated.
 * onCreate fills those fields from initData or the saved Bundle, pushes them into the preview view
 * and the subclass's UI setters, then, unless in preview mode, registers with APCameraManager.
 * Manager callbacks hop to the main thread through RxJava before handlers update the screen.
 * Captures are gated by connected and readyToCapture, which each capture clears and then schedules
 * a handler for one second later. Pause and resume stop and restart the stream, stop ends any
 * recording, and destroy unregisters and releases dialogs and the shutter player.
 */
package com.quavidex.ubetter.camera.activity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.camera.callback.CameraListener;
import app.camera.device.callback.CameraStatusCallback;
import app.camera.record.RecorderHolder;
import app.camera.record.VideoRecorder;
import app.camera.activity.handlers.ActivityFlagPredicate;
import app.camera.activity.handlers.CameraFoundHandler;
import app.camera.activity.handlers.ClearFirstPopupOnDismiss;
import app.camera.activity.handlers.DisconnectHandler;
import app.camera.activity.handlers.ErrorHandler;
import app.camera.activity.handlers.NotConnectedFilter;
import app.camera.activity.handlers.ReadyFlagHandler;
import app.camera.activity.handlers.RecordProgressHandler;
import app.camera.activity.handlers.RecordingReadyHandler;
import app.camera.activity.handlers.ShowProgressAction;
import app.camera.activity.handlers.ShowTimerPopupTask;
import app.camera.activity.handlers.TimerEndHandler;
import app.camera.popup.CountdownPopup;
import app.camera.popup.SimplePopup;
import app.camera.popup.TimedTextPopup;


import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.baselibrary.utils.TitleBarUtil;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.dialog.SavedDialog;
import com.quavidex.ubetter.camera.widget.MJPEGView;
import com.quavidex.ubetter.common.dialog.ToastDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * 相机Activity基类, 负责预览、拍照与录像
 *
 * @param <T> ViewBinding子类
 */
@SuppressLint("CheckResult")
public abstract class BaseCameraActivity<T extends ViewBinding> extends AppCompatActivity implements
        View.OnClickListener, CameraListener,
        CameraStatusCallback {


    /**
     * 初始默认状态: 0
     */
    public static final int INITIAL_STATE = 0;
    /**
     * Time of the last accepted ACTION_DOWN; dispatchTouchEvent swallows any new down that arrives
     * 0 to 300 ms after it.
     */
    public long lastTouchTime = 0;
    public ToastDialog toastDialog;
    public int extraValue;
    /**
     * 缩放等级
     */
    public int zoomLevel = 1;
    /**
     * 是否锁定
     */
    public boolean locked = false;
    /**
     * 是否镜像
     */
    public boolean mirrored = false;
    /**
     * 画面是否设置为圆形
     */
    public boolean round = false;
    /**
     * 是否可以旋转
     */
    public boolean rotationEnabled = true;
    /**
     * 旋转角度
     */
    public int rotationAngle = -1;
    /**
     * 电池等级
     */
    public int battery = 100;
    /**
     * 画面特效
     */
    public int effect = -1;
    /**
     * 是否显示圆圈
     */
    public boolean showCircle = true;
    /**
     * 是否显示时间
     */
    public boolean showTime = false;
    /**
     * 是否占线
     */
    public boolean busy = false;
    /**
     * 是否为预览模式
     */
    public boolean showPreview = false;
    /**
     * 保存的画面数据
     */
    public byte[] savedBitmapData = null;
    /**
     * 恢复状态后的延迟任务
     */
    public Disposable delayedSubscription = null;
    /**
     * 是否录像中
     */
    public boolean recording = false;
    /**
     * 是否已连接相机
     */
    public boolean connected = false;
    /**
     * 是否可以拍照/录像
     */
    public boolean readyToCapture = true;
    /**
     * 绑定的视图
     */
    public T binding;
    /**
     * 状态栏高度
     */
    public int statusBarHeight = 0;
    /**
     * 计时器
     */
    public Disposable recordingDisposable;
    public CountdownPopup loadingDialog = null;
    /**
     * 简短提示消息Popup
     */
    public TimedTextPopup tipPopup = null;
    public SimplePopup popupWindow = null;
    /**
     * 视频预览视图
     */
    public MJPEGView previewView;
    /**
     * 相机
     */
    public APCamera currentCamera = null;
    /**
     * Set by MjpegStreamTask when a frame arrives and by RefreshTask when the stream is restarted.
     */
    public boolean waitingForFrame = false;
    /**
     * While set, MjpegStreamTask keeps each received JPEG in capturedFrame (the ear check sets it).
     */
    public boolean capturing = false;
    public byte[] capturedFrame = null;
    /**
     * Set by the subclasses in initData.
     */
    public boolean mPreviewRotation = false;
    public boolean mLowZoomEnabled = false;
    public boolean mCircleEnabled = false;
    /**
     * Last value passed to onBatteryChanged.
     */
    public int mLastCount = 0;
    /**
     * Read once in onCreate; it decides whether the status-bar padding and the tip popup offset go
     * on the left or at the top, and the preview view receives it too.
     */
    public int orientation;
    public MediaPlayer shutterPlayer;

    /**
     * One Runnable kept in a field, so the object posted in showToastDialog is the same one
     * removed in dismissToastDialog.
     */
    public Runnable dismissRunnable = this::dismissToastDialog;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long curTime = System.currentTimeMillis();
                long timeD = curTime - lastTouchTime;
                // Example: an accepted down at 1000 ms and the next at 1200 ms give timeD 200, so
                // it is dropped and lastTouchTime stays 1000; a down at 1400 gives 400 and is
                // passed on. A negative gap, such as after a clock change, counts as valid.
                boolean invalid = 0 <= timeD && timeD <= 300L;
                if (!invalid) {
                    lastTouchTime = curTime;
                } else {
                    // Returning true consumes the down without calling super, so no view sees the
                    // start of that gesture; later move and up events still go through super.
                    return true;
                }
                break;
            default:
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back while recording only ends the recording, without the saved dialog; a second back
        // leaves the screen.
        if (recording) {
            stopRecording(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定视图
        binding = inflateBinding();
        setContentView(binding.getRoot());
        // A fresh start lets the subclass set defaults and reads preview mode from the intent.
        // After recreation the same fields come from the keys written in onSaveInstanceState, with
        // the given defaults for a missing key, and showPreview keeps its false field value.
        if (savedInstanceState == null) {
            initData();
            showPreview = getIntent().getBooleanExtra("EXTRA_PREVIEW", false);
        } else {
            zoomLevel = savedInstanceState.getInt("STATE_ZOOM", 2);
            locked = savedInstanceState.getBoolean("STATE_LOCK", false);
            mirrored = savedInstanceState.getBoolean("STATE_MIRROR", false);
            round = savedInstanceState.getBoolean("STATE_ROUND", false);
            rotationEnabled = savedInstanceState.getBoolean("STATE_ROTATION", false);
            rotationAngle = savedInstanceState.getInt("STATE_ROTATION_ANGLE", -1);
            savedBitmapData = savedInstanceState.getByteArray("STATE_BITMAP_DATA");
            battery = savedInstanceState.getInt("STATE_BATTERY", 100);
            effect = savedInstanceState.getInt("STATE_EFFECT", -1);
            showCircle = savedInstanceState.getBoolean("STATE_CIRCLE", false);
            showTime = savedInstanceState.getBoolean("STATE_TIME", false);
            restoreState(savedInstanceState);
            // Runs TimerEndHandler on the main thread 200 ms after restoring; the Disposable is
            // kept so dismissAllPopups can cancel it if the screen goes away first.
            delayedSubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TimerEndHandler(this));
        }
        orientation = getResources().getConfiguration().orientation;
        // From Android P the layout extends into the cutout under a transparent status bar, so the
        // root is padded by the bar height: on the left in landscape, at the top in portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //适配刘海屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            new TitleBarUtil(this, false).setTransparentStatusBar();
            statusBarHeight = 0;
            Resources resources = Resources.getSystem();
            // getIdentifier returns 0 when the dimension is not found, which leaves
            // statusBarHeight at 0, so no padding is added.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight != 0) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.getRoot().setPadding(statusBarHeight, 0, 0, 0);
                } else {
                    binding.getRoot().setPadding(0, statusBarHeight, 0, 0);
                }
            }
        }

        // The preview view and the subclass UI are set only after the fields are settled for this
        // start, so both show the same restored or initial values.
        previewView = createPreviewView();
        previewView.setZoom(zoomLevel);
        previewView.setMirror(mirrored);
        previewView.setRound(round);
        previewView.setOrientation(orientation);
        previewView.setCanRotation(rotationEnabled);
        previewView.setRotationAngle(rotationAngle);
        previewView.setNeedShowCircle(showCircle);
        previewView.setNeedDrawTime(showTime);
        previewView.setEffect(effect);

        setLocked(locked);
        setZoomUi(zoomLevel);
        setMirrorUi(mirrored);
        setRoundUi(round);
        setRotationUi(rotationEnabled);
        setBattery(battery);
        setEffect(effect);

        if (showPreview) {
            previewView.setNeedDrawPreview(true);
            // Preview mode draws the preview and shows the timer popup after a 100 ms delay
            // through the view's message queue.
            previewView.postDelayed(new ShowTimerPopupTask(this), 100);
        }

        // Shows the frame saved in the Bundle at once, before any stream frame arrives.
        if (savedBitmapData != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(savedBitmapData, 0, savedBitmapData.length);
            previewView.showFrame(bitmap);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!showPreview) {
            // Outside preview mode the screen registers for camera events, and a camera the
            // manager already holds is reported right away through onCameraFound.
            APCameraManager.getInstance().cameraListeners.add(this);
            APCamera current = APCameraManager.getInstance().currentCamera;
            if (current != null) {
                onCameraFound(current);
            }
            APCameraManager.getInstance().statusCallback = this;
        }
        // Subclass hook called last, when the binding, the preview view and all settings are in
        // place.
        onViewReady(savedInstanceState);
    }

    public void startRecording() {
        // readyToCapture is false from the start of a recording, so the call that stops the
        // recording gets past this check only once that flag is true again.
        if (!readyToCapture || !connected) {
            return;
        }
        if (recording) {
            stopRecording(true);
        } else {
            recording = true;
            readyToCapture = false;
            updateRecordingUi(true);
            // Without observeOn, Observable.timer emits on RxJava's computation scheduler, so
            // RecordingReadyHandler does not run on the main thread.
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(new RecordingReadyHandler(this));
            //录像计时, 每100毫秒一次
            recordingDisposable = Flowable.intervalRange(
                            0L,
                            3000L, 0L, 100L,
                            TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecordProgressHandler(this), new ErrorHandler(this), new ShowProgressAction(this));
        }
    }

    public void takePicture() {
        if (!readyToCapture || !connected) {
            return;
        }
        // Blocks both photos and recordings until something sets it true again; on a failed write
        // the catch block does so.
        readyToCapture = false;
        // The shutter player is created on first use and kept until onDestroy releases it.
        if (shutterPlayer == null) {
            shutterPlayer = MediaPlayer.create(this, R.raw.take_photo);
        }
        shutterPlayer.start();
        // With no bitmap or a recycled one, nothing is written and the method goes on to the
        // dialog and the timer.
        Bitmap bmp = previewView.getCacheBitmap();
        if (bmp != null && !bmp.isRecycled()) {
            FileOutputStream out = null;
            long timeStamp = System.currentTimeMillis(); //获取时间戳
            // The file name is the current time in milliseconds plus .jpg, in the app's external
            // Pictures folder; JPEG quality 100 is the highest setting.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), timeStamp + ".jpg");
            try {
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing was saved: no saved dialog, and the next capture may start at once.
                readyToCapture = true;
                return;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        showSavedDialog(R.string.picture_saved_successfully);
        // One second later ReadyFlagHandler runs, on the computation scheduler since no observeOn
        // is given.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(new ReadyFlagHandler(this));

    }

    public void showToastDialogRes(int tipResId) {
        showToastDialog(getString(tipResId));
    }

    public final void showSavedDialog(int textResId) {
        SavedDialog dialog = new SavedDialog();
        dialog.textResId = textResId;
        dialog.cancelable = false;
        dialog.showIcon = true;
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Each call first dismisses the toast still showing, then posts the same dismissRunnable with a
     * 2000 ms delay.
     */
    public void showToastDialog(String tip) {
        dismissToastDialog();
        toastDialog = new ToastDialog();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_DIALOG_TIP", tip);
        toastDialog.setArguments(bundle);
        toastDialog.showDialog(getSupportFragmentManager());
        MainThreadHandler.getInstance().post(dismissRunnable, 2000);
    }

    public final void showTipPopup(int messageResId) {
        // The first call builds the popup and centers it on the screen; later calls while it
        // exists only restart its countdown and swap the text.
        if (tipPopup == null) {
            tipPopup = new TimedTextPopup(this, messageResId);
            tipPopup.setOnDismissListener(new ClearFirstPopupOnDismiss(this));
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int defaultOffsetX = dm.widthPixels / 2;
            int defaultOffsetY = dm.heightPixels / 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    defaultOffsetY = defaultOffsetY + statusBarHeight;
                } else {
                    defaultOffsetX = defaultOffsetX + statusBarHeight;
                }
            }
            // Position is the screen center minus half the content size. Example: 1080 x 2340
            // portrait with an 80 px bar on Android P or later gives center 540, 1250, so a 400 x
            // 100 content lands at 340, 1200.
            tipPopup.showAtLocation(previewView, Gravity.NO_GRAVITY,
                    defaultOffsetX - tipPopup.contentView.getMeasuredWidth() / 2,
                    defaultOffsetY - tipPopup.contentView.getMeasuredHeight() / 2);
            tipPopup.startCountdown();
        } else if (tipPopup.messageView != null) {
            //已显示时重新计时并更新文字
            if (tipPopup.countdownSubscription != null && !tipPopup.countdownSubscription.isDisposed()) {
                // The running countdown is disposed first so that two countdowns do not run at
                // once.
                tipPopup.countdownSubscription.dispose();
            }
            tipPopup.countdownSubscription = null;
            tipPopup.startCountdown();
            tipPopup.messageView.setText(messageResId);
        }
    }

    public final void stopRecording(boolean showSaved) {
        // Does nothing when no recording is running, which lets onStop and back handling call it
        // unconditionally.
        if (!this.recording) {
            return;
        }
        if (recordingDisposable != null) {
            recordingDisposable.dispose();
        }
        VideoRecorder videoRecorder = RecorderHolder.getInstance().videoRecorder;
        if (videoRecorder != null) {
            //通知录像线程停止并唤醒等待中的线程
            videoRecorder.stopRequested = true;
            videoRecorder.recordingVideo = false;
            videoRecorder.recordingAudio = false;
            videoRecorder.released = true;
            // Only a thread that marked itself waiting is unparked, and the flag is cleared along
            // with it.
            if (videoRecorder.waiting) {
                videoRecorder.waiting = false;
                LockSupport.unpark(videoRecorder.encodeThread);
            }
            Thread audioThread = videoRecorder.audioThread;
            if (audioThread != null) {
                // Interrupting wakes the threads out of sleep, wait or park calls.
                audioThread.interrupt();
            }
            Thread encodeThread = videoRecorder.encodeThread;
            if (encodeThread != null) {
                encodeThread.interrupt();
            }
        }

        // Flags and UI are reset after the recorder is told to stop, so a new capture can start at
        // once.
        this.recording = false;
        readyToCapture = true;
        updateRecordingUi(false);
        if (showSaved) {
            showSavedDialog(R.string.video_saved_successfully);
        }
    }

    @Override
    public void onDisconnected() {
        // Ignored when not connected; otherwise the event is carried to the main thread, checked
        // by ActivityFlagPredicate there, and then handled by DisconnectHandler.
        if (!connected) {
            return;
        }
        Observable.just(connected)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new ActivityFlagPredicate(this))
                .subscribe(new DisconnectHandler(this));
    }

    @Override
    public void onCameraFound(APCamera camera) {
        // A found event while already connected is ignored; the filter runs on the main thread
        // before CameraFoundHandler.
        if (connected) {
            return;
        }
        // Observable.just throws NullPointerException ("The item is null") when camera is null.
        Observable.just(camera)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new NotConnectedFilter(this))
                .subscribe(new CameraFoundHandler(this));
        Log.e("devlog", "onConnected------>");
    }

    @Override
    public void onDestroy() {
        // The pending timer, popups and toast are closed first; removing the listener and the
        // status callback stops the camera manager from calling into this destroyed activity.
        dismissAllPopups();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        dismissPopupWindow();
        dismissToastDialog();
        APCameraManager.getInstance().cameraListeners.remove(this);
        APCameraManager.getInstance().statusCallback = null;
        if (shutterPlayer != null) {
            shutterPlayer.stop();
            // The player is released and nulled, so takePicture would build a new one.
            shutterPlayer.release();
            shutterPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("devlog", "onPause...");
        // The stream is stopped while the screen is hidden and restarted in onResume, in both
        // cases only when a camera is connected.
        if (connected) {
            APCameraManager.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connected) {
            APCameraManager.getInstance().startVideoStream();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys must match the ones read in onCreate; subclasses add theirs in saveExtraState
        // before super stores the view state.
        outState.putInt("STATE_ZOOM", zoomLevel);
        outState.putBoolean("STATE_LOCK", locked);
        outState.putBoolean("STATE_MIRROR", mirrored);
        outState.putBoolean("STATE_ROUND", round);
        outState.putBoolean("STATE_ROTATION", rotationEnabled);
        outState.putInt("STATE_ROTATION_ANGLE", rotationAngle);
        outState.putByteArray("STATE_BITMAP_DATA", savedBitmapData);
        outState.putInt("STATE_BATTERY", battery);
        outState.putInt("STATE_EFFECT", effect);
        outState.putBoolean("STATE_CIRCLE", showCircle);
        outState.putBoolean("STATE_TIME", showTime);
        saveExtraState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any recording without the saved dialog once the screen is no longer visible.
        stopRecording(false);
    }

    public void toggleZoom() {
        // Switches 2 to 1 and anything else to 2, so from the low level 0 it goes straight to 2.
        if (zoomLevel == 2) {
            zoomLevel = 1;
        } else {
            zoomLevel = 2;
        }
        previewView.setZoom(zoomLevel);
        setZoomUi(zoomLevel);
    }

    public void toggleMirror() {
        mirrored = !mirrored;
        setMirrorUi(mirrored);
        previewView.setMirror(mirrored);
        if (mirrored) {
            showTipPopup(R.string.mirror_state_on);
        } else {
            showTipPopup(R.string.mirror_state_off);
        }
    }

    public void toggleRotation() {
        rotationEnabled = !rotationEnabled;
        previewView.setCanRotation(rotationEnabled);
        setRotationUi(rotationEnabled);
        // Only turning rotation on shows a tip.
        if (rotationEnabled) {
            showTipPopup(R.string.rotation_state_on);
        }
    }

    public void toggleLowZoom() {
        // 0 goes to 1, and 1 or 2 goes to 0.
        if (zoomLevel == 0) {
            zoomLevel = 1;
        } else {
            zoomLevel = 0;
        }
        previewView.setZoom(zoomLevel);
        setZoomUi(zoomLevel);
    }

    public void handleBack() {
        if (recording) {
            stopRecording(false);
        } else {
            // Calls super directly, so the activity closes even if a subclass overrides
            // onBackPressed.
            super.onBackPressed();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Works when nothing is shown; the field is nulled either way.
     */
    public final void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public final void dismissAllPopups() {
        // Disposes the restore timer only if it is still pending, then drops it and the tip popup.
        if (delayedSubscription != null && !delayedSubscription.isDisposed()) {
            delayedSubscription.dispose();
        }
        delayedSubscription = null;
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        tipPopup = null;
    }

    public final void dismissToastDialog() {
        // The pending auto-dismiss is removed first, so it cannot fire later against a new toast;
        // dismissAllowingStateLoss also works after onSaveInstanceState.
        MainThreadHandler.getInstance().removeCallbacks(dismissRunnable);
        if (toastDialog != null) {
            toastDialog.dismissAllowingStateLoss();
            toastDialog = null;
        }
    }

    /**
     * Empty defaults; subclasses override what they need.
     */
    @Override
    public void onStateChanged(int state, int value) {}

    @Override
    public void onClick(View view) {}

    /**
     * 子类需要实现的方法
     */

    public abstract void initData();

    /**
     * Subclass hooks. Call order in onCreate: inflateBinding, then initData on a fresh start or
     * restoreState after the base fields are read, then createPreviewView, the UI setters, and
     * onViewReady last.
     */
    public abstract void setRoundUi(boolean round);

    public abstract void setRotationUi(boolean enabled);

    public abstract void setLocked(boolean locked);

    public abstract void setZoomUi(int zoomLevel);

    public abstract void setMirrorUi(boolean mirrored);

    public abstract void setEffect(int effect);

    public abstract void setBattery(int battery);

    public abstract void updateRecordingUi(boolean isRecording);

    public abstract void showTip(String text);

    /**
     * Called once in onCreate after the content view is set; the returned view receives all
     * settings and frames.
     */
    public abstract MJPEGView createPreviewView();

    /**
     * Called first in onCreate; its root becomes the content view and gets the status-bar padding.
     */
    public abstract T inflateBinding();

    public abstract void saveExtraState(Bundle outState);

    /**
     * Called after the base fields are read back and before the 200 ms restore timer is scheduled.
     */
    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void onViewReady(Bundle savedInstanceState);
}
