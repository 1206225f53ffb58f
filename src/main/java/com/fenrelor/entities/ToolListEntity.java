package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public  class ToolListEntity extends BaseEntity {

    private Long id;
    private int tid;
    private String clsName;

    private String collectionIcon;
    private String des;
    private String icon;
    private String name;
    private int order;
    private String platform;
    private int pushtype;
    private int screenFlag;
    private int status;

    private String categoryIds;
    private int needLogin;
    private int showNativeBanner;

    private int toolsType;
    private String toolsWebUrl;

    @Transient
    private List<Integer> sortIds;

    @Transient
    private ShareInfoEntity shareInfo;



    @Generated(hash = 615181486)
    public ToolListEntity(Long id, int tid, String clsName,String collectionIcon, String des,
            String icon, String name, int order, String platform, int pushtype,
            int screenFlag, int status,String categoryIds,int needLogin,int showNativeBanner,int toolsType,
            String toolsWebUrl
            ) {
        this.id = id;
        this.tid = tid;
        this.clsName = clsName;
        this.collectionIcon = collectionIcon;
        this.des = des;
        this.icon = icon;
        this.name = name;
        this.order = order;
        this.platform = platform;
        this.pushtype = pushtype;
        this.screenFlag = screenFlag;
        this.status = status;
        this.categoryIds = categoryIds;
        this.needLogin = needLogin;
        this.showNativeBanner = showNativeBanner;
        this.toolsType = toolsType;
        this.toolsWebUrl = toolsWebUrl;


    }

    @Generated(hash = 1216781091)
    public ToolListEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public int getTid() {
        return this.tid;
    }

    public String getClsName() {
        return this.clsName;
    }

    public String getDes() {
        return this.des;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public String getPlatform() {
        return this.platform;
    }

    public int getPushtype() {
        return this.pushtype;
    }

    public int getScreenFlag() {
        return this.screenFlag;
    }

    public int getStatus() {
        return this.status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public void setScreenFlag(int screenFlag) {
        this.screenFlag = screenFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ShareInfoEntity getShareInfo() {
        return this.shareInfo;
    }



    public String getCollectionIcon() {
        return this.collectionIcon;
    }

    public void setCollectionIcon(String collectionIcon) {
        this.collectionIcon = collectionIcon;
    }



    public List<Integer> getSortIds() {
        return this.sortIds;
    }

    public void setSortIds(List<Integer> sortIds) {
        this.sortIds = sortIds;
    }



    public String getCategoryIds() {
        return this.categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }


    public int getNeedLogin() {
        return this.needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public int getShowNativeBanner() {
        return this.showNativeBanner;
    }

    public void setShowNativeBanner(int showNativeBanner) {
        this.showNativeBanner = showNativeBanner;
    }

    public int getToolsType() {
        return this.toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsWebUrl() {
        return this.toolsWebUrl;
    }

    public void setToolsWebUrl(String toolsWebUrl) {
        this.toolsWebUrl = toolsWebUrl;
    }



}
