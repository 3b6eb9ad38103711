/*
 * On every tick, submits a new AngleReader for the manager to the shared ExecutePool executor; the
 * tick value itself is ignored.
 */
package app.camera.net;

import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.functions.Consumer;

public final class AngleTaskStarter implements Consumer<Long> {
    public final APCameraManager manager;

    public AngleTaskStarter(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long tick) {
        ExecutePool.InstanceHolder.INSTANCE.executor.submit(new AngleReader(manager));
    }
}
