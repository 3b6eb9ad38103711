/*
 * Holds a media URI and a file timestamp fixed at construction; duration starts at zero and
 * changes only through setDuration.
 */
package com.quavidex.ubetter.common.bean;

public class MediaData {
    private String uri;
    private long duration;
    private long fileTime;

    public MediaData(String uri, long fileTime) {
        this.uri = uri;
        this.fileTime = fileTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getUri() {
        return uri;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
