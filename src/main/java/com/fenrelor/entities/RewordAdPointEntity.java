package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Generated;

public class RewordAdPointEntity {


    private Long id;
    private String name;
    private Integer type;
    private Integer timesInterval;
    private String timesArray;
    private Integer timeInterval;
    private Integer showToastTimes;
    private String toastTitle;
    private String toastContent;
    private Integer state;
    private String platform;
    private int clickCount;
    private int popupCount;
    private long playTime;



    @Generated(hash = 174274647)
    public RewordAdPointEntity(Long id, String name, Integer type,
            Integer timesInterval, String timesArray, Integer timeInterval,
            Integer showToastTimes, String toastTitle, String toastContent,
            Integer state, String platform, int clickCount, int popupCount,
            long playTime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.timesInterval = timesInterval;
        this.timesArray = timesArray;
        this.timeInterval = timeInterval;
        this.showToastTimes = showToastTimes;
        this.toastTitle = toastTitle;
        this.toastContent = toastContent;
        this.state = state;
        this.platform = platform;
        this.clickCount = clickCount;
        this.popupCount = popupCount;
        this.playTime = playTime;
    }
    @Generated(hash = 657687885)
    public RewordAdPointEntity() {
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPlatform() {
        return this.platform;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public int getPopupCount() {
        return this.popupCount;
    }

    public Integer getShowToastTimes() {
        return this.showToastTimes;
    }

    public Integer getState() {
        return this.state;
    }

    public Integer getTimeInterval() {
        return this.timeInterval;
    }

    public String getTimesArray() {
        return this.timesArray;
    }

    public Integer getTimesInterval() {
        return this.timesInterval;
    }

    public String getToastContent() {
        return this.toastContent;
    }

    public String getToastTitle() {
        return this.toastTitle;
    }

    public Integer getType() {
        return this.type;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPopupCount(int popupCount) {
        this.popupCount = popupCount;
    }

    public void setShowToastTimes(Integer showToastTimes) {
        this.showToastTimes = showToastTimes;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTimesArray(String timesArray) {
        this.timesArray = timesArray;
    }

    public void setTimesInterval(Integer timesInterval) {
        this.timesInterval = timesInterval;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    public void setToastTitle(String toastTitle) {
        this.toastTitle = toastTitle;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
