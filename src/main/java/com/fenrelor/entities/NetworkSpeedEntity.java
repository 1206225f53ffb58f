/*
 * Holds one network speed measurement: a creation time, a network type label and, for each
 * direction, a maximum, minimum and average speed plus a delay time. Instances come from either
 * the empty constructor, which keeps the field defaults, or the all-field constructor. After that,
 * every field has a plain getter and setter with no checks.
 */
package com.fenrelor.entities;

public class NetworkSpeedEntity {
    /**
     * id is a boxed Long, so it is null until set, while every other field is a primitive or a
     * String with a non-null default.
     */
    private Long id;
    private long createTime = 0;
    /**
     * Starts as an empty string rather than null, though setNetworkType and the full constructor
     * can still store null.
     */
    private String networkType = "";
    private long downloadMaxSpeed = 0;
    private long downloadMinSpeed = 0;
    private long downloadSpeedAverage = 0;
    private int downloadDelayTime = 0;
    private long uploadMaxSpeed = 0;
    private long uploadMinSpeed = 0;
    private long uploadSpeedAverage = 0;
    private int uploadDelayTime = 0;

    public NetworkSpeedEntity() {
    }

    /**
     * Copies the arguments in declaration order with no checks, so nothing ensures min is at most
     * average and average is at most max; e.g. passing 10, 50, 30 for download max, min and
     * average stores them exactly as given.
     */
    public NetworkSpeedEntity(Long id, long createTime, String networkType, long downloadMaxSpeed,
            long downloadMinSpeed, long downloadSpeedAverage, int downloadDelayTime, long uploadMaxSpeed,
            long uploadMinSpeed, long uploadSpeedAverage, int uploadDelayTime) {
        this.id = id;
        this.createTime = createTime;
        this.networkType = networkType;
        this.downloadMaxSpeed = downloadMaxSpeed;
        this.downloadMinSpeed = downloadMinSpeed;
        this.downloadSpeedAverage = downloadSpeedAverage;
        this.downloadDelayTime = downloadDelayTime;
        this.uploadMaxSpeed = uploadMaxSpeed;
        this.uploadMinSpeed = uploadMinSpeed;
        this.uploadSpeedAverage = uploadSpeedAverage;
        this.uploadDelayTime = uploadDelayTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getDownloadDelayTime() {
        return this.downloadDelayTime;
    }

    public long getDownloadMaxSpeed() {
        return this.downloadMaxSpeed;
    }

    public long getDownloadMinSpeed() {
        return this.downloadMinSpeed;
    }

    public long getDownloadSpeedAverage() {
        return this.downloadSpeedAverage;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public int getUploadDelayTime() {
        return this.uploadDelayTime;
    }

    public long getUploadMaxSpeed() {
        return this.uploadMaxSpeed;
    }

    public long getUploadMinSpeed() {
        return this.uploadMinSpeed;
    }

    public long getUploadSpeedAverage() {
        return this.uploadSpeedAverage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadDelayTime(int downloadDelayTime) {
        this.downloadDelayTime = downloadDelayTime;
    }

    public void setDownloadMaxSpeed(long downloadMaxSpeed) {
        this.downloadMaxSpeed = downloadMaxSpeed;
    }

    public void setDownloadMinSpeed(long downloadMinSpeed) {
        this.downloadMinSpeed = downloadMinSpeed;
    }

    public void setDownloadSpeedAverage(long downloadSpeedAverage) {
        this.downloadSpeedAverage = downloadSpeedAverage;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setUploadDelayTime(int uploadDelayTime) {
        this.uploadDelayTime = uploadDelayTime;
    }

    public void setUploadMaxSpeed(long uploadMaxSpeed) {
        this.uploadMaxSpeed = uploadMaxSpeed;
    }

    public void setUploadMinSpeed(long uploadMinSpeed) {
        this.uploadMinSpeed = uploadMinSpeed;
    }

    public void setUploadSpeedAverage(long uploadSpeedAverage) {
        this.uploadSpeedAverage = uploadSpeedAverage;
    }
}
