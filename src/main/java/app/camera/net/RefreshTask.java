package app.camera.net;

import app.camera.activity.handlers.PopupShowHandler;
import app.camera.callback.ActivityListener;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class RefreshTask implements c.a.j.b_2<Long> {
    public final APCameraManager manager;

    public RefreshTask(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long it) {
        APCameraManager manager = this.manager;
        manager.stop();
        manager.startVideoStream();
        ActivityListener listener = manager.listener;
        if (listener != null) {
            BaseCameraActivity activity = (BaseCameraActivity) listener;
            activity.waitingForFrame = true;
            c.a.c_2.i(1).j(c.a.g.a.a_2.a())
                    .l(new PopupShowHandler(activity), c.a.k.b.a_2.e, c.a.k.b.a_2.c, c.a.k.b.a_2.d);
        }
    }
}
