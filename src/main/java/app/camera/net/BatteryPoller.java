/*
 * Polls the camera's battery over the control socket on each tick and publishes valid readings. A
 * tick sends the query command and waits for one reply on the same socket. The reply is accepted
 * only as four bytes holding a state and a value of 0 to 100. The result is stored on
 * manager.currentCamera and sent to listeners on the main thread through ResolutionNotifier.
 * manager.batteryReplied, set by the first valid reply, decides whether polling may stop.
 */
package app.camera.net;

import android.util.Log;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.DatagramPacket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

public final class BatteryPoller implements Consumer<Long> {
    public final APCameraManager manager;

    public BatteryPoller(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long tick) {
        byte[] state = null;
        // Stop polling when no battery reply arrived within the first ticks
        if (tick > 10L && !manager.batteryReplied) {
            Disposable task = manager.batteryTask;
            if (task != null && !task.isDisposed()) {
                manager.batteryTask.dispose();
            }
            // Cleared even if the task was already disposed.
            manager.batteryTask = null;
        } else {
            CameraConnection conn = manager.udpSession;
            if (conn != null) {
                try {
                    // A failed send is only logged; the receive below still runs.
                    conn.controlSocket.send(new DatagramPacket(CameraConnection.batteryQueryCommand, CameraConnection.batteryQueryCommand.length,
                            conn.cameraAddress, conn.controlPort));
                } catch (Exception e) {
                    Log.e("APCamera", "GetBatteryInfo: " + e.getMessage());
                }

                conn = manager.udpSession;
                try {
                    conn.controlSocket.receive(conn.controlPacket);
                    if (conn.controlPacket.getLength() > 0) {
                        int respLen = conn.controlPacket.getLength();
                        byte[] respData = new byte[respLen];
                        // Copied out because the next receive reuses controlPacket's buffer.
                        System.arraycopy(conn.controlPacket.getData(), 0, respData, 0, respLen);
                        state = respData;
                    }
                } catch (Exception e) {
                    // A timeout just leaves state null and writes no log.
                    if (!(e instanceof SocketTimeoutException)) {
                        Log.e("APCamera", "receiverCommand: " + e.getMessage());
                    }
                }

                if (state != null && state.length == 4) {
                    // Both fields are big-endian shorts, ByteBuffer's default order: bytes 00 01
                    // 00 50 give state 1 and value 80.
                    ByteBuffer bbuf = ByteBuffer.wrap(state, 0, 2);
                    short batteryState = bbuf.getShort(); //Battery state
                    bbuf = ByteBuffer.wrap(state, 2, 2);
                    short batteryValue = bbuf.getShort(); //Battery value
                    if ((batteryState == APCamera.BATTERY_NORMAL || batteryState == APCamera.BATTERY_CHARGING || batteryState == APCamera.BATTERY_CHARGING_COMPLETE)
                            && batteryValue >= 0 && batteryValue <= 100) {
                        Log.d("APCameraManager", "Battery state: " + batteryState + ", Battery value: " + batteryValue);
                        APCamera apCamera = manager.currentCamera;
                        if (apCamera != null) {
                            apCamera.setBatteryState(batteryState);
                            manager.currentCamera.setBatteryValue(batteryValue);
                        }

                        if (manager.cameraListeners != null) {
                            Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResolutionNotifier(manager, batteryState, batteryValue), Throwable::printStackTrace);
                        }
                        manager.batteryReplied = true;
                    }
                }
            }
        }
    }
}
