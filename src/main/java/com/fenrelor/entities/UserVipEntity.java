package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Generated;

public class UserVipEntity {

    private String userId;
    private String endTime;
    private int autoRenew;
    private int isVip;



    @Generated(hash = 1700417499)
    public UserVipEntity(String userId, String endTime, int autoRenew,
            int isVip) {
        this.userId = userId;
        this.endTime = endTime;
        this.autoRenew = autoRenew;
        this.isVip = isVip;
    }



    @Generated(hash = 595343897)
    public UserVipEntity() {
    }



    public int getAutoRenew() {
        return this.autoRenew;
    }



    public String getEndTime() {
        return this.endTime;
    }



    public int getIsVip() {
        return this.isVip;
    }



    public String getUserId() {
        return this.userId;
    }



    public void setAutoRenew(Integer autoRenew) {
        this.autoRenew = autoRenew;
    }



    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }



    public void setUserId(String userId) {
        this.userId = userId;
    }



    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }



    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }



}
