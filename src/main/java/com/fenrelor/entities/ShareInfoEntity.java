package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Generated;

public class ShareInfoEntity extends BaseEntity {

    private Long id;
    private int tid;
    private String shareTitle;
    private String shareDes;
    private String shareImageUrl;
    private String shareUrl;

    @Generated(hash = 1629133366)
    public ShareInfoEntity(Long id, int tid, String shareTitle, String shareDes,
            String shareImageUrl, String shareUrl) {
        this.id = id;
        this.tid = tid;
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
        this.shareImageUrl = shareImageUrl;
        this.shareUrl = shareUrl;
    }

    @Generated(hash = 1997876326)
    public ShareInfoEntity() {
    }

    public Long getId() {
        return  this.id;
    }

    public String getShareDes() {
        return  this.shareDes;
    }

    public String getShareImageUrl() {
        return  this.shareImageUrl;
    }

    public String getShareTitle() {
        return  this.shareTitle;
    }

    public String getShareUrl() {
        return  this.shareUrl;
    }

    public int getTid() {
        return this.tid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }


}
