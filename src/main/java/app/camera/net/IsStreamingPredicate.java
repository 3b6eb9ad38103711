package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

public final class IsStreamingPredicate implements c.a.j.d_2<Long> {
    public final APCameraManager manager;

    public IsStreamingPredicate(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Long it) {
        return manager.autoReconnect;
    }
}
