package app.camera.net;

import android.util.Log;

import b.e.b.v;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.bean.ScanBean;
import com.quavidex.apcamera.camera.APCameraManager;

import java.net.InetAddress;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CameraScanner implements c.a.j.b_2<Long> {
    public final APCameraManager manager;

    public CameraScanner(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long tick) {
        APCameraManager manager = this.manager;
        Log.e("APCameraManager", "Get camera info: 58090");
        Map<InetAddress, ScanBean> result = CameraConnection.scanCameras(58090);
        if (result == null) {
            Log.e("APCameraManager", "old Get camera info is null : 58090");
            Log.e("APCameraManager", "Get camera info: 46526");
            result = CameraConnection.scanCameras(46526);
        }

        if (result != null) {
            for (InetAddress addr : result.keySet()) {
                ScanBean bean = result.get(addr);
                String devInfo = bean.getDevInfo();
                Log.d("APCameraManager", "Camera info: " + devInfo);
                try {
                    manager.apCamera = new b.e.b.i().b(devInfo, APCamera.class);
                } catch (v e) {
                    Log.d("APCameraManager", "jsonSyntaxException: " + e);
                }
                if (manager.apCamera != null) {
                    manager.cancelScan();
                    manager.udpSession = new CameraConnection(addr.getHostAddress(), bean.getPort());
                    manager.udpSession.listener = manager;

                    if ("3".equals(manager.apCamera.getImuAxis()) || "6".equals(manager.apCamera.getImuAxis())) {
                        manager.streamEnabled = true;
                    }

                    // Poll the battery every 5 seconds
                    TimeUnit unit = TimeUnit.SECONDS;
                    int bufferSize = c.a.a_2.a;
                    c.a.f_2 scheduler = c.a.m.a_2.a;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    c.a.k.e.a.f_2 interval = new c.a.k.e.a.f_2(Math.max(0L, 0L), Math.max(0L, 5L), unit, scheduler);
                    c.a.a_2 ticks = new c.a.k.e.a.j<>(interval);
                    manager.connectTask = ticks.c(new BatteryPoller(manager), (c.a.j.b_2<Throwable>) Throwable::printStackTrace,
                            c.a.k.b.a_2.c, c.a.k.e.a.e_2.INSTANCE);

                    c.a.c_2.i(manager.apCamera).j(c.a.g.a.a_2.a())
                            .l(new CameraInfoNotifier(manager), c.a.k.b.a_2.e, c.a.k.b.a_2.c, c.a.k.b.a_2.d);
                    break;
                }
            }
        } else {
            Log.e("APCameraManager", "new Get camera info is null : 46526");
        }
    }
}
