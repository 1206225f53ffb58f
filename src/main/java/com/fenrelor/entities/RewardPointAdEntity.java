/*
 * Stores the settings and counters for one reward ad point and, by extending LitePalSupport, can
 * be saved to and loaded from the local database through LitePal. The configuration fields (name,
 * type, intervals, toast text, state, platform) are boxed and start as null, while the click,
 * popup and play time counters are primitives starting at 0. toString prints every field for
 * logging.
 */
package com.fenrelor.entities;

import org.litepal.crud.LitePalSupport;

/**
 * <p>
 * 广告点位
 */

public class RewardPointAdEntity extends LitePalSupport {
    //点位名称
    private String name;
    //点位类型
    private Integer type;
    //次数间隔
    private Integer timesInterval;
    //次数数组
    private String timesArray;
    //时间间隔
    private Integer timeInterval;
    //显示气泡次数
    private Integer showToastTimes;
    //标题
    private String toastTitle;
    //内容
    private String toastContent;
    //点位状态
    private Integer state;
    //平台
    private String platform;
    //点击数
    private int clickCount;
    //弹出数
    private int popupCount;
    //播放时长
    private long playTime;

    public int getClickCount() {
        return clickCount;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPopupCount() {
        return popupCount;
    }

    public Integer getShowToastTimes() {
        return showToastTimes;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }

    /**
     * Returns the raw string; nothing here splits or parses it into numbers, so its format is set
     * by whoever writes it.
     */
    public String getTimesArray() {
        return timesArray;
    }

    public Integer getTimesInterval() {
        return timesInterval;
    }

    public String getToastContent() {
        return toastContent;
    }

    public String getToastTitle() {
        return toastTitle;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Replaces the count rather than adding to it, so a caller counting clicks must read,
     * increment and set it, e.g. get 3, then set 4.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Takes a long; this class does not fix the unit of playTime.
     */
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // name='null' and a null type as type=null.
        return "RewardPointAdEntity{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", timesInterval=" + timesInterval +
                ", timesArray='" + timesArray + '\'' +
                ", timeInterval=" + timeInterval +
                ", showToastTimes=" + showToastTimes +
                ", toastTitle='" + toastTitle + '\'' +
                ", toastContent='" + toastContent + '\'' +
                ", state=" + state +
                ", platform='" + platform + '\'' +
                ", clickCount=" + clickCount +
                ", popupCount=" + popupCount +
                ", playTime=" + playTime +
                '}';
    }
}
