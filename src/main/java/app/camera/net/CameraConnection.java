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
 * Holds three UDP sockets to one camera (command, video, discovery), each bound locally to the
 * same port number it uses on the camera.
 */
public class CameraConnection {


    /**
     * Standard JPEG start-of-image (FF D8) and end-of-image (FF D9) markers.
     */
    public static final byte jpegStartMarker[] = new byte[]{(byte) 0xFF, (byte) 0xD8};
    public static final byte jpegEndMarker[] = new byte[]{(byte) 0xFF, (byte) 0xD9};

    public static final byte cmdHeaderA[] = new byte[]{0x20, 0x36};
    public static final byte cmdHeaderB[] = new byte[]{0x20, 0x37};
    public static final byte cmdHeaderC[] = new byte[]{0x66, 0x3A};

    /**
     * Payload that scanCameras broadcasts.
     */
    public static final byte scanRequest[] = new byte[]{0x66, 0x39, 0x01, 0x01};
    /**
     * toggleAngle(1) sends a copy with the third byte set to 0x01. Any other argument sends this
     * array as is, with 0x00.
     */
    public static final byte toggleAngleCommand[] = new byte[]{-0x7A, 0x06, 0x00};


    public InetAddress cameraAddress;
    public int commandPort = 58080;
    public int videoPort = 58090;
    public int discoveryPort = 58098;
    public StatusListener listener;
    public long lastActivityTime;
    public int statusCode;

    public DatagramSocket commandSocket = null;
    public DatagramSocket videoSocket = null;
    public DatagramSocket discoverySocket = null;

    public DatagramPacket commandPacket = null;
    public DatagramPacket videoPacket = null;
    public DatagramPacket discoveryPacket = null;

    public byte commandBuffer[] = null;
    public byte frameBuffer[] = null;
    public byte discoveryBuffer[] = null;
    public byte statusBuffer[] = null;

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
            commandPort = 58080;
            videoPort = 58090;
            discoveryPort = 58098;
        } else if (type == 46526) {
            commandPort = 44506;
            videoPort = 46526;
            discoveryPort = 52219;
        } else {
            Log.e("APCamera", "Error port");
        }

        //初始化command的数据
        if (frameBuffer == null) {
            // 512 KiB (524288 bytes). No packet in this class reads into it.
            frameBuffer = new byte[1024 * 512];
        }
        if (commandBuffer == null) {
            commandBuffer = new byte[1024 * 4];
        }
        if (discoveryBuffer == null) {
            discoveryBuffer = new byte[1024 * 2];
        }
        if (statusBuffer == null) {
            // Backs discoveryPacket. Received datagrams longer than 24 bytes are truncated.
            statusBuffer = new byte[24];
        }
        // If any step throws, the sockets after it stay null and the ones already opened stay
        // open.
        try {
            cameraAddress = InetAddress.getByName(ip);
            //创建socket指令发送或者接收包
            commandSocket = new DatagramSocket(commandPort);
            commandSocket.setSoTimeout(500);

            commandPacket = new DatagramPacket(commandBuffer, commandBuffer.length);


            //创建video数据
            videoSocket = new DatagramSocket(videoPort);
            videoSocket.setSoTimeout(1000);

            // Video datagrams are read into discoveryBuffer, so each is capped at 2048 bytes.
            videoPacket = new DatagramPacket(discoveryBuffer, discoveryBuffer.length);


            //摇头板指令
            discoverySocket = new DatagramSocket(discoveryPort);
            discoverySocket.setSoTimeout(500);


            discoveryPacket = new DatagramPacket(statusBuffer, statusBuffer.length);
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

            DatagramPacket scanPacket = new DatagramPacket(
                    scanRequest,
                    scanRequest.length,
                    InetAddress.getByName(getBroadcastAddress()),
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
        if (discoverySocket != null) {
            try {
                if (command == 1) {
                    byte angleFlag = 0x01;
                    byte[] commands = new byte[toggleAngleCommand.length];
                    System.arraycopy(toggleAngleCommand, 0, commands, 0, toggleAngleCommand.length);
                    commands[2] = angleFlag;
                    discoverySocket.send(new DatagramPacket(commands, commands.length, cameraAddress, discoveryPort));
                } else {
                    discoverySocket.send(new DatagramPacket(toggleAngleCommand, toggleAngleCommand.length, cameraAddress, discoveryPort));
                }
            } catch (Exception e) {
                Log.e("APCamera", "Send toggleAngle command error: " + e.getMessage());
            }
        }
    }

}
