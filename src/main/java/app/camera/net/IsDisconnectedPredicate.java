package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

public final class IsDisconnectedPredicate implements c.a.j.d_2<Long> {
    public final APCameraManager manager;

    public IsDisconnectedPredicate(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Long tick) {
        return manager.udpSession == null;
    }
}
