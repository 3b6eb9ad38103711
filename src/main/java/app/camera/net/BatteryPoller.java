package app.camera.net;

import android.util.Log;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

public final class BatteryPoller implements c.a.j.b_2<Long> {
    public final APCameraManager manager;

    public BatteryPoller(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Long tick) {
        APCameraManager manager = this.manager;
        long t = tick;
        byte[] state = null;
        // Stop polling when no battery reply arrived within the first ticks
        if (t > 10L && !manager.busy) {
            c.a.h.b_2 task = manager.connectTask;
            if (task != null && !task.h()) {
                manager.connectTask.f();
            }
            manager.connectTask = null;
        } else {
            CameraConnection conn = manager.udpSession;
            if (conn != null) {
                try {
                    conn.videoSocket.send(new DatagramPacket(CameraConnection.cmdHeaderC, CameraConnection.cmdHeaderC.length,
                            conn.cameraAddress, conn.videoPort));
                } catch (IOException e) {
                    Log.e("APCamera", "GetBatteryInfo: " + e.getMessage());
                }

                conn = manager.udpSession;
                try {
                    conn.videoSocket.receive(conn.videoPacket);
                    if (conn.videoPacket.getLength() > 0) {
                        int respLen = conn.videoPacket.getLength();
                        byte[] respData = new byte[respLen];
                        System.arraycopy(conn.videoPacket.getData(), 0, respData, 0, respLen);
                        state = respData;
                    }
                } catch (Exception e) {
                    if (!(e instanceof SocketTimeoutException)) {
                        Log.e("APCamera", "receiverCommand: " + e.getMessage());
                    }
                }

                if (state != null && state.length == 4) {
                    ByteBuffer bbuf = ByteBuffer.wrap(state, 0, 2);
                    short batteryState = bbuf.getShort(); //Battery state
                    bbuf = ByteBuffer.wrap(state, 2, 2);
                    short batteryValue = bbuf.getShort(); //Battery value
                    if ((batteryState == 1 || batteryState == 2 || batteryState == 3)
                            && batteryValue >= 0 && batteryValue <= 100) {
                        Log.d("APCameraManager", "Battery state: " + batteryState + ", Battery value: " + batteryValue);
                        APCamera apCamera = manager.apCamera;
                        if (apCamera != null) {
                            apCamera.setBatteryState(batteryState);
                            manager.apCamera.setBatteryValue(batteryValue);
                        }

                        if (manager.observers != null) {
                            c.a.c_2.i(1).j(c.a.g.a.a_2.a())
                                    .l(new ResolutionNotifier(manager, batteryState, batteryValue), Throwable::printStackTrace,
                                            c.a.k.b.a_2.c, c.a.k.b.a_2.d);
                        }
                        manager.busy = true;
                    }
                }
            }
        }
    }
}
