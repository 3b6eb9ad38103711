/*
 * Reads orientation packets from the camera's sensor socket and rotates the preview to match. Each
 * round, while the manager runs and has a camera, it receives one datagram and decodes it as
 * big-endian shorts. It filters the packet by the camera's axis rule, takes the angle from element
 * 9, applies it to the activity's preview when it has moved far enough, then sleeps 20 ms. The
 * last applied angle lives only in the local previous, so each new AngleReader starts from 0.
 */
package app.camera.net;

import android.util.Log;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import app.camera.device.callback.CameraStatusCallback;

import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class AngleReader implements Runnable {
    public final APCameraManager manager;

    public AngleReader(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {

        float previous = 0;

        while (manager.running && manager.currentCamera != null) {
            float y;
            float z;
            short[] data = null;
            CameraConnection temp = manager.udpSession;
            DatagramSocket socket = temp.snsSocket;
            if (socket != null) {
                try {
                    socket.receive(temp.snsPacket);
                    // Only the received length is wrapped, and asShortBuffer drops an odd trailing
                    // byte.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(temp.snsPacket.getData(), 0, temp.snsPacket.getLength())
                            .order(ByteOrder.BIG_ENDIAN);
                    ShortBuffer shtBuf = byteBuffer.asShortBuffer();
                    data = new short[shtBuf.capacity()];
                    shtBuf.get(data);
                } catch (IOException e) {
                    Log.e("APCamera", "getAngle: " + e.getMessage());
                }
            }

            // The number of degrees a move must exceed: 2, or 3 when the axis reading is within
            // plus or minus 50.
            float statusCode = 2;
            if ("X".equals(manager.currentCamera.getAxis())) {
                // With "More", a packet passes only if the absolute axis value is at most the
                // invalid value; otherwise it passes only if the value is at least that. A failing
                // or too-short packet hits continue, which also skips the 20 ms sleep.
                if ("More".equals(manager.currentCamera.getAxisConditions())) {
                    if (data == null || data.length < 1
                            || Math.abs(data[0]) > Integer.parseInt(manager.currentCamera.getAxisInvalidValue()))
                        continue;
                } else if (data == null || data.length < 1 ||
                        Math.abs(data[0]) < Integer.parseInt(manager.currentCamera.getAxisInvalidValue())) {
                    continue;
                }
                if (Math.abs(data[0]) <= 50)
                    statusCode = 3;
            } else if ("Y".equals(manager.currentCamera.getAxis())) {
                if ("More".equals(manager.currentCamera.getAxisConditions())) {
                    if (data == null || data.length < 2 ||
                            Math.abs(data[1]) > Integer.parseInt(manager.currentCamera.getAxisInvalidValue()))
                        continue;
                } else if (data == null || data.length < 2 ||
                        Math.abs(data[1]) < Integer.parseInt(manager.currentCamera.getAxisInvalidValue())) {
                    continue;
                }
                if (Math.abs(data[1]) <= 50)
                    statusCode = 3;
            } else if ("Z".equals(manager.currentCamera.getAxis())) {
                if ("More".equals(manager.currentCamera.getAxisConditions())) {
                    if (data == null || data.length < 3 ||
                            Math.abs(data[2]) > Integer.parseInt(manager.currentCamera.getAxisInvalidValue()))
                        continue;
                } else if (data == null || data.length < 3 ||
                        Math.abs(data[2]) < Integer.parseInt(manager.currentCamera.getAxisInvalidValue())) {
                    continue;
                }
                if (Math.abs(data[2]) <= 50)
                    statusCode = 3;
            }

            // Element 9 counts only when the packet has at least 12 shorts and the value is in
            // 0..359; otherwise y is 0, which the y > 0 test below ignores.
            y = data != null && data.length >= 12 && data[9] <= 359 && data[9] >= 0 ? data[9] : 0.0F;

            //Calculate the difference
            z = Math.abs(previous - y);
            // Takes the shorter way round the circle: previous 350 and y 5 give 345, which becomes
            // 15.
            if (z > 180) {
                z = 360 - z;
            }

            // previous moves only when an angle is applied, so starting from 10 with threshold 2,
            // readings 11 and 12 are ignored and 13 is applied.
            if (y > 0 && z > statusCode) {
                CameraStatusCallback listener = manager.statusCallback;
                if (listener != null) {
                    int angle = (int) y;
                    ((BaseCameraActivity) listener).previewView.setRotationAngle(angle);
                    previous = y;
                }
            }

            manager.sleepMillis(20);
        }
    }
}
