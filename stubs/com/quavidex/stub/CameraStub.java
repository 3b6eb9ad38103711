/*
 * Stand-in for the Wi-Fi camera device (ear / tooth / throat camera) that the app talks to over UDP.
 * Plain Java, no Android. It plays the camera as app.camera.net (CameraConnection, CameraScanner,
 * BatteryPoller, MjpegStreamTask, AngleReader) expects:
 *   control port (58090, or 46526 with --ports 46526):
 *     scan request 66 39 01 01 -> the camera's JSON (the fields APCamera reads);
 *     battery query 66 3A      -> 4 bytes: battery state (short, big-endian), battery value (short).
 *   image port (58080 / 44506):
 *     20 36 (start video) -> sends the given JPEG files in turn, --fps frames a second, to the sender,
 *       each frame cut into datagrams of a 4-byte header [frame number, last-packet flag, packet index
 *       from 1, 0] and up to 1468 bytes of the JPEG (at most 64 packets, so a JPEG up to 93952 bytes);
 *     20 37 (stop video)  -> stops sending.
 *   sns port (58098 / 52219):
 *     86 06 01 -> sends angle data to the sender every 50 ms: 12 big-endian shorts, the axis values
 *       (0, 0, 0) at 0..2 and the rotation angle in degrees at 9; 86 06 00 -> stops.
 * It is run inside its own network namespace by stubs/camera-netns.sh (the app binds the same port
 * numbers on this machine). It only ever answers the address a request came from.
 *
 * Usage: java com.quavidex.stub.CameraStub [--json FILE|TEXT] [--battery FILE|STATE:VALUE]
 *            [--angle FILE|DEGREES] [--fps N] [--ports 58090|46526] [JPEG ...]
 * --battery and --angle given as a file are read again on every reply ("2 80" / "2:80", "90"), so a
 * test can change them while the stand-in runs. Defaults: an EAR_CAMERA JSON, battery 1:100, angle 90,
 * 10 fps. Prints "ready" once its sockets are bound, then one line per command received.
 */
package com.quavidex.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraStub {

    static final int PAYLOAD = 1468;
    static final int MAX_PACKETS = 64;

    String json = "{\"name\":\"youbetter-EAR\",\"model\":\"EAR_CAMERA\",\"imu_axis\":\"6\","
            + "\"Axis\":\"X\",\"AxisConditions\":\"More\",\"AxisInvalidValue\":\"1000\"}";
    String battery = "1:100";
    String angle = "90";
    int fps = 10;
    int imagePort = 58080, controlPort = 58090, snsPort = 58098;
    final List<byte[]> frames = new ArrayList<>();

    volatile SocketAddress videoClient;
    volatile SocketAddress angleClient;

    public static void main(String[] args) throws Exception {
        CameraStub stub = new CameraStub();
        stub.parse(args);
        stub.run();
    }

    void parse(String[] args) throws IOException {
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--json":
                    String v = args[++i];
                    json = new File(v).isFile() ? new String(Files.readAllBytes(new File(v).toPath()), StandardCharsets.UTF_8).trim() : v;
                    break;
                case "--battery": battery = args[++i]; break;
                case "--angle": angle = args[++i]; break;
                case "--fps": fps = Integer.parseInt(args[++i]); break;
                case "--ports":
                    if ("46526".equals(args[++i])) { imagePort = 44506; controlPort = 46526; snsPort = 52219; }
                    break;
                default:
                    byte[] jpeg = Files.readAllBytes(new File(a).toPath());
                    if (jpeg.length > PAYLOAD * MAX_PACKETS) {
                        System.out.println("warning: " + a + " is over " + PAYLOAD * MAX_PACKETS + " bytes; the app drops it");
                    }
                    frames.add(jpeg);
            }
        }
    }

    void run() throws Exception {
        DatagramSocket control = new DatagramSocket(new InetSocketAddress(controlPort));
        DatagramSocket image = new DatagramSocket(new InetSocketAddress(imagePort));
        DatagramSocket sns = new DatagramSocket(new InetSocketAddress(snsPort));
        thread("control", () -> serveControl(control));
        thread("image", () -> serveImage(image));
        thread("sns", () -> serveSns(sns));
        thread("video", () -> sendVideo(image));
        thread("angle", () -> sendAngles(sns));
        log("ready ports " + imagePort + "/" + controlPort + "/" + snsPort + ", " + frames.size() + " frames");
        Thread.currentThread().join();
    }

    interface Loop { void run() throws Exception; }

    static void thread(String name, Loop loop) {
        Thread t = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception e) {
                log(name + " ended: " + e);
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    static synchronized void log(String s) {
        System.out.println(s);
        System.out.flush();
    }

    static boolean is(byte[] data, int... bytes) {
        if (data.length != bytes.length) return false;
        for (int i = 0; i < bytes.length; i++) if ((data[i] & 0xFF) != bytes[i]) return false;
        return true;
    }

    /** A value given inline, or the content of the file it names, read now. */
    static String current(String value) {
        File f = new File(value);
        if (f.isFile()) {
            try {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                log("cannot read " + value + ": " + e);
            }
        }
        return value;
    }

    void serveControl(DatagramSocket socket) throws IOException {
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            socket.receive(p);
            byte[] data = Arrays.copyOf(p.getData(), p.getLength());
            SocketAddress from = p.getSocketAddress();
            if (is(data, 0x66, 0x39, 0x01, 0x01)) {
                log("scan from " + from);
                byte[] reply = json.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, from));
            } else if (is(data, 0x66, 0x3A)) {
                String[] parts = current(battery).split("[:\\s]+");
                short state = Short.parseShort(parts[0]);
                short value = Short.parseShort(parts[1]);
                log("battery query from " + from + " -> " + state + ":" + value);
                byte[] reply = ByteBuffer.allocate(4).putShort(state).putShort(value).array();
                socket.send(new DatagramPacket(reply, reply.length, from));
            } else {
                log("control: unknown " + hex(data));
            }
        }
    }

    void serveImage(DatagramSocket socket) throws IOException {
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            socket.receive(p);
            byte[] data = Arrays.copyOf(p.getData(), p.getLength());
            if (is(data, 0x20, 0x36)) {
                log("start video from " + p.getSocketAddress());
                videoClient = p.getSocketAddress();
            } else if (is(data, 0x20, 0x37)) {
                log("stop video");
                videoClient = null;
            } else {
                log("image: unknown " + hex(data));
            }
        }
    }

    void serveSns(DatagramSocket socket) throws IOException {
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            socket.receive(p);
            byte[] data = Arrays.copyOf(p.getData(), p.getLength());
            if (is(data, 0x86, 0x06, 0x01)) {
                log("angle on from " + p.getSocketAddress());
                angleClient = p.getSocketAddress();
            } else if (is(data, 0x86, 0x06, 0x00)) {
                log("angle off");
                angleClient = null;
            } else {
                log("sns: unknown " + hex(data));
            }
        }
    }

    void sendVideo(DatagramSocket socket) throws Exception {
        int frameNumber = 0;
        int next = 0;
        while (true) {
            SocketAddress to = videoClient;
            if (to == null || frames.isEmpty()) {
                Thread.sleep(20);
                continue;
            }
            for (byte[] packet : packets(frames.get(next), frameNumber)) {
                socket.send(new DatagramPacket(packet, packet.length, to));
            }
            next = (next + 1) % frames.size();
            frameNumber = (frameNumber + 1) & 0xFF;
            Thread.sleep(1000L / Math.max(1, fps));
        }
    }

    /** One JPEG as the datagrams MjpegStreamTask reassembles. */
    static List<byte[]> packets(byte[] jpeg, int frameNumber) {
        List<byte[]> out = new ArrayList<>();
        int count = Math.max(1, (jpeg.length + PAYLOAD - 1) / PAYLOAD);
        for (int i = 0; i < count; i++) {
            int from = i * PAYLOAD;
            int len = Math.min(PAYLOAD, jpeg.length - from);
            ByteArrayOutputStream b = new ByteArrayOutputStream(len + 4);
            b.write(frameNumber);
            b.write(i == count - 1 ? 1 : 0);
            b.write(i + 1);
            b.write(0);
            b.write(jpeg, from, len);
            out.add(b.toByteArray());
        }
        return out;
    }

    void sendAngles(DatagramSocket socket) throws Exception {
        while (true) {
            SocketAddress to = angleClient;
            if (to != null) {
                ByteBuffer data = ByteBuffer.allocate(24);
                data.putShort(18, (short) Integer.parseInt(current(angle)));
                socket.send(new DatagramPacket(data.array(), 24, to));
            }
            Thread.sleep(50);
        }
    }

    static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) s.append(String.format("%02X ", b));
        return s.toString().trim();
    }
}
