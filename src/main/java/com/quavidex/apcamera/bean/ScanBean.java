package com.quavidex.apcamera.bean;

/**
 * One reply to a camera scan: the port set it came in on (58090 or 46526, which
 * {@code CameraConnection} takes as the connection type) and the camera's JSON text.
 */
public class ScanBean {

    private final int port;
    private final String devInfo;

    public ScanBean(int port, String devInfo) {
        this.port = port;
        this.devInfo = devInfo;
    }

    public int getPort() {
        return port;
    }

    public String getDevInfo() {
        return devInfo;
    }
}
