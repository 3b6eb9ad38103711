/*
 * Discovers a camera and sets up its session. Each tick scans with 58090 and, if that yields null,
 * with 46526; the first address whose device info parses into an APCamera becomes
 * manager.currentCamera. For that camera the scan is cancelled and a CameraConnection to that host
 * and the reported port is stored in manager.udpSession. Angle reading is enabled for an IMU axis
 * of 3 or 6, battery polling starts, and listeners are told on the main thread.
 */
package app.camera.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.bean.ScanBean;
import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CameraScanner implements Consumer<Long> {
    public final APCameraManager manager;

    public CameraScanner(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long tick) {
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
                    // A JsonSyntaxException is logged and leaves currentCamera as it was, so the
                    // check below reads that earlier value.
                    manager.currentCamera = new Gson().fromJson(devInfo, APCamera.class);
                } catch (JsonSyntaxException e) {
                    Log.d("APCameraManager", "jsonSyntaxException: " + e);
                }
                if (manager.currentCamera != null) {
                    manager.cancelScan();
                    manager.udpSession = new CameraConnection(addr.getHostAddress(), bean.getPort());
                    manager.udpSession.listener = manager;

                    if ("3".equals(manager.currentCamera.getImuAxis()) || "6".equals(manager.currentCamera.getImuAxis())) {
                        manager.angleEnabled = true;
                    }

                    // Poll the battery every 5 seconds
                    Flowable<Long> ticks = Flowable.interval(0L, 5L, TimeUnit.SECONDS, Schedulers.computation())
                            .onBackpressureDrop();
                    // onBackpressureDrop drops ticks that arrive while a poll is still blocked in
                    // receive; the Disposable is kept so BatteryPoller can end itself.
                    manager.batteryTask = ticks.subscribe(new BatteryPoller(manager), Throwable::printStackTrace);

                    Observable.just(manager.currentCamera).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CameraInfoNotifier(manager));
                    // Only the first usable camera is taken.
                    break;
                }
            }
        } else {
            Log.e("APCameraManager", "new Get camera info is null : 46526");
        }
    }
}
