/*
 * Restarts the stream on each tick: stops the manager, starts video again, then marks the activity
 * as waiting for a frame and shows its popup on the main thread. The status callback must be a
 * BaseCameraActivity; MjpegStreamTask clears waitingForFrame when a frame arrives.
 */
package app.camera.net;

import app.camera.activity.handlers.PopupShowHandler;
import app.camera.device.callback.CameraStatusCallback;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public final class RefreshTask implements Consumer<Long> {
    public final APCameraManager manager;

    public RefreshTask(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long it) {
        manager.stop();
        manager.startVideoStream();
        CameraStatusCallback listener = manager.statusCallback;
        if (listener != null) {
            BaseCameraActivity activity = (BaseCameraActivity) listener;
            activity.waitingForFrame = true;
            Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PopupShowHandler(activity));
        }
    }
}
