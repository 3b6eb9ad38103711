package app.camera.net;

import android.util.Log;

import app.camera.callback.StatusListener;

import com.quavidex.apcamera.bean.ScanBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds three UDP sockets to one camera, each bound locally to the same port number it uses on the
 * camera: image (the start/stop-video commands and the MJPEG frame packets), control (the scan
 * port: the battery query and its reply) and sns (the angle-sensor on/off command and the angle
 * data).
 */
public class CameraConnection {


    /**
     * Standard JPEG start-of-image (FF D8) and end-of-image (FF D9) markers.
     */
    public static final byte jpegStartMarker[] = new byte[]{(byte) 0xFF, (byte) 0xD8};
    public static final byte jpegEndMarker[] = new byte[]{(byte) 0xFF, (byte) 0xD9};

    /**
     * Sent on the image socket: the camera starts / stops sending frame packets.
     */
    public static final byte startVideoCommand[] = new byte[]{0x20, 0x36};
    public static final byte stopVideoCommand[] = new byte[]{0x20, 0x37};
    public static final byte batteryQueryCommand[] = new byte[]{0x66, 0x3A};

    /**
     * Payload that scanCameras broadcasts.
     */
    public static final byte scanRequest[] = new byte[]{0x66, 0x39, 0x01, 0x01};
    /**
     * toggleAngle(1) sends a copy with the third byte set to 0x01. Any other argument sends this
     * array as is, with 0x00, which turns the angle data off.
     */
    public static final byte toggleAngleCommand[] = new byte[]{-0x7A, 0x06, 0x00};


    public InetAddress cameraAddress;
    public int imagePort = 58080;
    public int controlPort = 58090;
    public int snsPort = 58098;
    public StatusListener listener;
    public long lastActivityTime;
    public int statusCode;

    public DatagramSocket imageSocket = null;
    public DatagramSocket controlSocket = null;
    public DatagramSocket snsSocket = null;

    public DatagramPacket imagePacket = null;
    public DatagramPacket controlPacket = null;
    public DatagramPacket snsPacket = null;

    public byte imageBuffer[] = null;
    public byte frameBuffer[] = null;
    public byte controlBuffer[] = null;
    public byte snsBuffer[] = null;

    public int sequenceNumber;

    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * type 58090 and 46526 pick a port set. Any other value only logs, and the defaults are kept,
     * which equal the 58090 set.
     */
    public CameraConnection(String ip, int type) {

        // Set before any socket here is created. It is a process-wide system property, not per
        // connection.
        System.setProperty("java.net.preferIPv4Stack", "true");
        if (type == 58090) {
            imagePort = 58080;
            controlPort = 58090;
            snsPort = 58098;
        } else if (type == 46526) {
            imagePort = 44506;
            controlPort = 46526;
            snsPort = 52219;
        } else {
            Log.e("APCamera", "Error port");
        }

        //初始化command的数据
        if (frameBuffer == null) {
            // 512 KiB (524288 bytes). No packet in this class reads into it.
            frameBuffer = new byte[1024 * 512];
        }
        if (imageBuffer == null) {
            imageBuffer = new byte[1024 * 4];
        }
        if (controlBuffer == null) {
            controlBuffer = new byte[1024 * 2];
        }
        if (snsBuffer == null) {
            // Backs snsPacket. Received datagrams longer than 24 bytes are truncated.
            snsBuffer = new byte[24];
        }
        // If any step throws, the sockets after it stay null and the ones already opened stay
        // open.
        try {
            cameraAddress = InetAddress.getByName(ip);
            //创建socket指令发送或者接收包
            imageSocket = new DatagramSocket(imagePort);
            imageSocket.setSoTimeout(500);

            imagePacket = new DatagramPacket(imageBuffer, imageBuffer.length);


            //创建video数据
            controlSocket = new DatagramSocket(controlPort);
            controlSocket.setSoTimeout(1000);

            // Control replies are read into controlBuffer, so each is capped at 2048 bytes.
            controlPacket = new DatagramPacket(controlBuffer, controlBuffer.length);


            //摇头板指令
            snsSocket = new DatagramSocket(snsPort);
            snsSocket.setSoTimeout(500);


            snsPacket = new DatagramPacket(snsBuffer, snsBuffer.length);
        } catch (IOException e) {
            Log.e("APCamera", "Connect Socket Error: " + e.getMessage());
        }
    }

    public static String getBroadcastAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();

            if (networkInterface.isLoopback())
                continue;

            for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                InetAddress broadcast = interfaceAddress.getBroadcast();

                if (broadcast == null)
                    continue;

                return broadcast.toString().substring(1);
            }
        }

        return "255.255.255.255";
    }

    /**
     * Broadcasts one scanRequest and collects replies keyed by sender address. Returns null, not
     * an empty map, when nobody answers.
     */
    public static Map<InetAddress, ScanBean> scanCameras(int port) {
        DatagramSocket socket = null;
        byte[] dataBuffer = new byte[1024 * 4];
        Map<InetAddress, ScanBean> foundDevices = null;

        try {

            DatagramPacket packet = new DatagramPacket(dataBuffer, dataBuffer.length);

            // Unbound ephemeral port. Replies must come back to it.
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
            // Required before sending to a broadcast address.
            socket.setBroadcast(true);

            // The setting quavidex.camera.broadcast (a system property) names the address to scan
            // instead of the broadcast address, e.g. a camera stand-in's own address.
            String scanAddress = System.getProperty("quavidex.camera.broadcast");
            DatagramPacket scanPacket = new DatagramPacket(
                    scanRequest,
                    scanRequest.length,
                    InetAddress.getByName(scanAddress != null ? scanAddress : getBroadcastAddress()),
                    port
            );

            socket.send(scanPacket);

            // Collect replies until the receive timeout ends the scan
            while (true) {
                socket.receive(packet);

                if (foundDevices == null)
                    foundDevices = new HashMap<>();

                InetAddress address = packet.getAddress();
                String responseBody = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // A later reply from the same address replaces the earlier one.
                foundDevices.put(address, new ScanBean(port, responseBody));


            }
        } catch (Exception e) {
            Log.e("APCamera", "startScan: " + e.getMessage());
            if (socket != null) {
                socket.close();
            }
        }

        return foundDevices;
    }


    /**
     * 发送摇头板数据
     */
    public void toggleAngle(byte command) {
        // Does nothing if the constructor failed before this socket was created.
        if (snsSocket != null) {
            try {
                if (command == 1) {
                    byte angleFlag = 0x01;
                    byte[] commands = new byte[toggleAngleCommand.length];
                    System.arraycopy(toggleAngleCommand, 0, commands, 0, toggleAngleCommand.length);
                    commands[2] = angleFlag;
                    snsSocket.send(new DatagramPacket(commands, commands.length, cameraAddress, snsPort));
                } else {
                    snsSocket.send(new DatagramPacket(toggleAngleCommand, toggleAngleCommand.length, cameraAddress, snsPort));
                }
            } catch (Exception e) {
                Log.e("APCamera", "Send toggleAngle command error: " + e.getMessage());
            }
        }
    }

}
