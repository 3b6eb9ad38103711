/*
 * Streams MJPEG frames from the camera over UDP until manager.running goes false. It enables angle
 * data if wanted, sends the start-video command, then repeatedly assembles one JPEG from numbered
 * datagrams in session.frameBuffer, checks its markers, copies it out and posts it to the preview
 * on the main thread. The arrival times of frames drive manager.autoReconnect, and on exit it
 * sends the stop-video command and turns angle data off. Each datagram has a 4-byte header: byte 0
 * is a frame id, byte 1 is 1 on the last packet, byte 2 is the packet index from 1 to 255.
 */
package app.camera.net;

import android.util.Log;

import app.camera.activity.handlers.PreviewBitmapHandler;
import app.camera.device.callback.CameraStatusCallback;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class MjpegStreamTask implements Runnable {
    public final APCameraManager manager;

    public MjpegStreamTask(APCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        CameraConnection conn = manager.udpSession;
        if (conn == null) {
            return;
        }
        manager.running = true;
        manager.autoReconnect = true;
        if (manager.angleEnabled) {
            conn.toggleAngle((byte) 1);
        }
        // 0 means no frame has arrived yet, which keeps the 2-second timeout below from firing
        // before the first frame.
        manager.timestamp = 0L;

        // Ask the camera to start sending video
        if (!conn.running.get()) {
            DatagramSocket socket = conn.imageSocket;
            if (socket != null) {
                try {
                    socket.send(new DatagramPacket(CameraConnection.startVideoCommand,
                            CameraConnection.startVideoCommand.length, conn.cameraAddress, conn.imagePort));
                    // Marked running only after the send succeeds; if the send fails, the inner
                    // loop finds running false and yields no frames.
                    conn.running.set(true);
                } catch (Exception e) {
                    Log.e("APCamera", "StartVideo: " + e.getMessage());
                }
            }
        }

        Log.e("APCameraManager", "start doExecuteMJPEG isStreaming: " + manager.running);

        while (manager.running) {
            CameraConnection session = manager.udpSession;
            // A cleared session ends streaming, and the cleanup after the loop then returns early.
            if (session == null) {
                manager.running = false;
                manager.sleepMillis(5);
                break;
            }

            boolean startFlag = false;
            boolean frameComplete = false;

            // Per-frame state, reset on every attempt: idx is the previous packet index, startPos
            // and endPos bound the JPEG in frameBuffer, frameSize sums payload bytes, and counter
            // counts packets.
            int idx = 0;
            short lastIdx = -1;
            int startPos = -1;
            int endPos = -1;
            int frameSize = 0;
            short counter = 0;

            byte[] frame = null;
            // Collects the UDP packets of one JPEG frame
            while (true) {
                // Receives packets until a frame is complete; any rejection breaks out with frame
                // still null, which drops the partial frame.
                if (session.running.get() && (!startFlag || !frameComplete)) {
                    int packetSize;
                    byte[] packet;
                    int packetIdx;
                    try {
                        session.imageSocket.receive(session.imagePacket);
                        // The payload is what follows the 4-byte header; empty packets are
                        // skipped.
                        packetSize = session.imagePacket.getLength() - 4;
                        if (packetSize <= 0) {
                            continue;
                        }

                        // Headers are read from session.imageBuffer, so it must be the array that
                        // imagePacket receives into.
                        packet = session.imageBuffer;
                        packetIdx = packet[2] & 255;
                        // Indices may rise by at most 1 per packet: idx starts at 0, so the first
                        // packet must be index 1, and a run of 1, 2, 4 breaks at 4.
                        if (packetIdx - idx > 1) {
                            Log.e("APCamera", "idx not add 1");
                            break;
                        }
                    } catch (IOException e) {
                        Log.e("APCamera", "Get1Frame: " + e);
                        break;
                    }

                    counter++;
                    // A frame may have at most 64 packets, and index 0 is rejected; a failure
                    // falls through to the log and break below.
                    if (counter <= 64 && packetIdx >= 1 && packetIdx <= 255) {
                        if (!startFlag) {
                            // Only index 1 starts a frame; its frame id is kept so the last packet
                            // can be checked against it.
                            if (packet[2] == 1) {
                                lastIdx = (short) (packet[0] & 255);
                                startPos = 0;
                            }

                            startFlag = startPos >= 0;
                            frameSize = 0;
                        }

                        if (startFlag && !frameComplete) {
                            int nextIdx;
                            if (packet[1] == 1) {
                                if (lastIdx != (packet[0] & 255)) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("Packet Loss: ");
                                    builder.append(lastIdx);
                                    builder.append(",");
                                    builder.append(session.imageBuffer[0] & 255);
                                    builder.append(",");
                                    builder.append(counter);
                                    builder.append(",");
                                    builder.append(packetIdx);
                                    Log.w("APCamera", builder.toString());
                                    break;
                                }

                                byte[] eofMarker = CameraConnection.jpegEndMarker;
                                int markerEnd = -1;
                                boolean found = false;
                                // Scans the buffer offsets 4 to packetSize+3 for jpegEndMarker;
                                // markerEnd is the buffer offset just past the marker.
                                if (packetSize >= eofMarker.length) {
                                    int maxPos = packetSize + 4 - eofMarker.length + 1;

                                    for (int j = 4; j < maxPos; ++j) {
                                        byte matchCount = 0;

                                        while (true) {
                                            if (matchCount >= eofMarker.length) {
                                                found = true;
                                                break;
                                            }

                                            if (packet[j + matchCount] != eofMarker[matchCount]) {
                                                found = false;
                                                break;
                                            }

                                            ++matchCount;
                                        }

                                        if (found) {
                                            markerEnd = j + eofMarker.length;
                                            break;
                                        }
                                    }
                                }

                                // endPos becomes the frame offset just past the marker, or the end
                                // of the whole payload if no marker is found: frameSize 2936 with
                                // markerEnd 102 gives 2936 - 4 + 102 = 3034.
                                endPos = markerEnd < 0 ? frameSize + packetSize : frameSize - 4 + markerEnd;
                                nextIdx = 0;
                            } else {
                                nextIdx = packetIdx;
                            }

                            // Packets land in fixed 1468-byte slots, so index 3 goes to offset
                            // 2936. endPos uses frameSize instead, so the two agree only when
                            // every earlier packet carried 1468 bytes.
                            int copyOffset = (packetIdx - 1) * 1468;
                            if (packetSize > session.frameBuffer.length - copyOffset) {
                                Log.w("APCamera", "Frame overflow, idx: " + packetIdx + " size: " + packetSize);
                                break;
                            }

                            System.arraycopy(session.imageBuffer, 4, session.frameBuffer, copyOffset, packetSize);
                            frameSize += packetSize;
                            // endPos stays -1 until the last packet, so this becomes true only
                            // then.
                            frameComplete = endPos > startPos;
                            packetIdx = nextIdx;
                        }

                        idx = packetIdx;
                        continue;
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("Invalid frame header, idx: ");
                    builder.append(packetIdx);
                    builder.append(" frame_count: ");
                    builder.append(counter);
                    Log.w("APCamera", builder.toString());
                } else {
                    long checkTime = System.currentTimeMillis();
                    // Counts frames with valid markers in sequenceNumber and their bytes in
                    // statusCode; both reset once more than a second has passed since
                    // lastActivityTime, which gives per-second figures.
                    if (session.running.get() && startPos >= 0 && endPos > startPos + 1
                            && endPos <= session.frameBuffer.length) {
                        byte[] fb = session.frameBuffer;
                        if (fb[startPos + 1] == CameraConnection.jpegStartMarker[1]
                                && fb[endPos - 1] == CameraConnection.jpegEndMarker[1]) {
                            session.sequenceNumber++;
                            session.statusCode = endPos - startPos + session.statusCode;
                        }
                    }

                    if (checkTime - session.lastActivityTime > 1000L) {
                        session.lastActivityTime = checkTime;
                        session.statusCode = 0;
                        session.sequenceNumber = 0;
                    }

                    // The frame is copied out because the next frame overwrites frameBuffer while
                    // the main thread decodes this one.
                    if (endPos != -1 && startPos != -1 && session.running.get()
                            && startPos >= 0 && endPos > startPos + 1 && endPos <= session.frameBuffer.length) {
                        byte[] fb = session.frameBuffer;
                        if (fb[startPos + 1] == CameraConnection.jpegStartMarker[1] && fb[endPos - 1] == CameraConnection.jpegEndMarker[1]) {
                            int length = endPos - startPos;
                            frame = new byte[length];
                            System.arraycopy(fb, startPos, frame, 0, length);
                        }
                    }
                }
                break;
            }

            CameraStatusCallback activityListener = manager.statusCallback;

            if (activityListener != null && frame != null) {
                BaseCameraActivity activity = (BaseCameraActivity) activityListener;
                activity.waitingForFrame = false;
                // While capturing, the same array is also kept as the captured still.
                if (activity.capturing) {
                    activity.capturedFrame = frame;
                }
                Flowable.just(frame).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PreviewBitmapHandler(activity));
            }

            // A frame resets the timeout clock and clears autoReconnect; if no frame arrives for
            // more than 2000 ms after an earlier one, autoReconnect is set again.
            long currentTime = System.currentTimeMillis();
            if (frame != null) {
                manager.timestamp = currentTime;
                manager.autoReconnect = false;
            } else {
                long timeout = manager.timestamp;
                if (timeout != 0L && currentTime - timeout > 2000L) {
                    manager.autoReconnect = true;
                }
                manager.sleepMillis(5);
            }
        }
        CameraConnection connection = manager.udpSession;
        if (connection == null) {
            return;
        }

        // Ask the camera to stop sending video
        DatagramSocket socket;
        // running is cleared only after the stop command is sent; with no socket or no stream
        // running, it is cleared directly.
        if (connection.running.get() && (socket = connection.imageSocket) != null) {
            try {
                socket.send(new DatagramPacket(CameraConnection.stopVideoCommand,
                        CameraConnection.stopVideoCommand.length, connection.cameraAddress, connection.imagePort));
                connection.running.set(false);
            } catch (Exception e) {
                Log.e("APCamera", "StopVideo: " + e.getMessage());
            }
        } else {
            connection.running.set(false);
        }

        if (manager.angleEnabled) {
            connection.toggleAngle((byte) 0);
        }
    }
}
