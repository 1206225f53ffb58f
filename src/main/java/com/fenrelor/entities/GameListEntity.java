/*
 * Holds one game record: identity, version and location strings, a local path, display and state
 * numbers, an update flag, and ad unit id groups stored both as single strings and as lists. The
 * nineteen-argument constructor sets every field except the three lists. Those lists have getters,
 * but no setter or constructor in this class writes them. toString prints the lists but not the
 * three string key groups.
 */
package com.fenrelor.entities;

import java.util.List;

/**
 * 游戏中心
 */

public class GameListEntity extends BaseEntity {
    /**
     * Boxed, so it is null after the empty constructor.
     */
    private Long id;
    /**
     * 游戏id
     */
    private String gid;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * 游戏版本号
     */
    private String version;
    /**
     * 游戏名字
     */
    private String name;
    /**
     * 游戏地址
     */
    private String url;
    /**
     * 游戏描述
     */
    private String remark;

    /**
     * 游戏密钥信息
     */
    private String keySecret;
    /**
     * 游戏logo图标
     */
    private String logoImg;
    /**
     * 横竖屏
     */
    private int screenFlag;
    /**
     * 广告位置
     */
    private int bannerLocation;
    /**
     * 游戏状态
     */
    private int state;
    /**
     * 游戏平台
     */
    private String platform;
    /**
     * 游戏类型
     */
    private int gameType;
    /**
     * 本地游戏路径
     */
    private String gamePath;
    /**
     * 是否开启更新
     */
    private boolean isUpdate;
    /**
     * 横幅广告id组
     */
    private String bannerAdsKeys;
    /**
     * 激励广告id组
     */
    private String rewardAdsKeys;
    /**
     * 插屏广告id组
     */
    private String fullAdsKeys;

    /**
     * Paired with bannerAdsKeys but not derived from it here. Nothing in this class assigns it, so
     * it reads as null unless written from outside.
     */
    private List<String> allBannerAdsKeys;

    /**
     * Paired with rewardAdsKeys in the same way as allBannerAdsKeys, and likewise never assigned
     * here.
     */
    private List<String> allRewardAdsKeys;

    /**
     * Paired with fullAdsKeys in the same way as allBannerAdsKeys, and likewise never assigned
     * here.
     */
    private List<String> allFullAdsKeys;


    public String getAddTime() {
        return addTime;
    }

    public List<String> getAllBannerAdsKeys() {
        return allBannerAdsKeys;
    }

    public List<String> getAllFullAdsKeys() {
        return allFullAdsKeys;
    }

    public List<String> getAllRewardAdsKeys() {
        return allRewardAdsKeys;
    }

    public String getBannerAdsKeys() {
        return bannerAdsKeys;
    }

    public int getBannerLocation() {
        return bannerLocation;
    }

    public String getFullAdsKeys() {
        return fullAdsKeys;
    }

    public String getGamePath() {
        return gamePath;
    }

    public int getGameType() {
        return gameType;
    }

    public String getGid() {
        return gid;
    }

    public Long getId() {
        return id;
    }

    /**
     * Named getIsUpdate rather than isUpdate, matching setIsUpdate. The primitive reads false
     * until set.
     */
    public boolean getIsUpdate() {
        return isUpdate;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRemark() {
        return remark;
    }

    public String getRewardAdsKeys() {
        return rewardAdsKeys;
    }

    public int getScreenFlag() {
        return screenFlag;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Kept as text. This class never parses or validates it as a time.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBannerAdsKeys(String bannerAdsKeys) {
        this.bannerAdsKeys = bannerAdsKeys;
    }

    public void setBannerLocation(int bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public void setFullAdsKeys(String fullAdsKeys) {
        this.fullAdsKeys = fullAdsKeys;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardAdsKeys(String rewardAdsKeys) {
        this.rewardAdsKeys = rewardAdsKeys;
    }

    public void setScreenFlag(int screenFlag) {
        this.screenFlag = screenFlag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored as text, so no numeric version comparison happens in this class.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints the scalar fields and the three lists. String fields are wrapped in single quotes, so
     * a name of Chess prints as name='Chess' and a null one as name='null'. bannerAdsKeys,
     * rewardAdsKeys and fullAdsKeys are not printed, so their values never show up in this output.
     */
    @Override
    public String toString() {
        return "GameListEntity{" +
                "id=" + id +
                ", gid='" + gid + '\'' +
                ", addTime='" + addTime + '\'' +
                ", version='" + version + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", remark='" + remark + '\'' +
                ", keySecret='" + keySecret + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", screenFlag=" + screenFlag +
                ", bannerLocation=" + bannerLocation +
                ", state=" + state +
                ", platform='" + platform + '\'' +
                ", gameType=" + gameType +
                ", gamePath='" + gamePath + '\'' +
                ", isUpdate=" + isUpdate +
                ", allBannerAdsKeys=" + allBannerAdsKeys +
                ", allRewardAdsKeys=" + allRewardAdsKeys +
                ", allFullAdsKeys=" + allFullAdsKeys +
                '}';
    }


    /**
     * Assigns nineteen fields in parameter order. The three key strings at the end are stored as
     * given, and the matching lists are not built from them, so getAllBannerAdsKeys() still
     * returns null afterwards. Eight String parameters run in a row from gid to logoImg, and three
     * ints run from screenFlag to state. Swapping adjacent ones compiles without error.
     */
    public GameListEntity(Long id, String gid, String addTime, String version,
            String name, String url, String remark, String keySecret,
            String logoImg, int screenFlag, int bannerLocation, int state,
            String platform, int gameType, String gamePath, boolean isUpdate,
            String bannerAdsKeys, String rewardAdsKeys, String fullAdsKeys) {
        this.id = id;
        this.gid = gid;
        this.addTime = addTime;
        this.version = version;
        this.name = name;
        this.url = url;
        this.remark = remark;
        this.keySecret = keySecret;
        this.logoImg = logoImg;
        this.screenFlag = screenFlag;
        this.bannerLocation = bannerLocation;
        this.state = state;
        this.platform = platform;
        this.gameType = gameType;
        this.gamePath = gamePath;
        this.isUpdate = isUpdate;
        this.bannerAdsKeys = bannerAdsKeys;
        this.rewardAdsKeys = rewardAdsKeys;
        this.fullAdsKeys = fullAdsKeys;
    }

    /**
     * Leaves every reference field null, every int 0 and isUpdate false.
     */
    public GameListEntity() {
    }
}
