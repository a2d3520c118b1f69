package com.valtarex.telephone.telephone.event;

/**
 * Plain mutable holder for one recording's length in milliseconds, display time and file path;
 * each field keeps its default until set.
 */
public class RecorderMessageEvent {

    private long recorderMillisecond;
    private String recorderTime;
    private String recorderPath;

    public long getRecorderMillisecond() {
        return recorderMillisecond;
    }

    public void setRecorderMillisecond(long recorderMillisecond) {
        this.recorderMillisecond = recorderMillisecond;
    }

    public String getRecorderTime() {
        return recorderTime;
    }

    public void setRecorderTime(String recorderTime) {
        this.recorderTime = recorderTime;
    }

    public String getRecorderPath() {
        return recorderPath;
    }

    public void setRecorderPath(String recorderPath) {
        this.recorderPath = recorderPath;
    }
}
