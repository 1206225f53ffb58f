/*
 * Holds one ad configuration record: on/off flags, timing numbers, ad unit id groups stored both
 * as single strings and as lists, one per-position interstitial settings object and a list of
 * reward ad point records. The twelve-argument constructor and the setters fill only the scalar
 * and string fields. The four list fields, allIntertShowDic and allRewordAdPointModels have
 * getters, but nothing in this class assigns them. Every flag and number except id uses a wrapper
 * type, so any of them can be null.
 */
package com.fenrelor.entities;

import java.util.List;

/**
 * 广告的开启和id信息
 *
 */
public class AdEntity {
    /**
     * A primitive long, so it reads 0 rather than null after the no-argument constructor.
     */
    private long id;
    /**
     * 首页底部横幅
     */
    private Boolean needHomeBanner;
    /**
     * 应用回到前台广告
     */
    private Boolean needOpenAd;
    /**
     * 是否展示时间提醒
     */
    private Boolean showAudioTime;
    /**
     * 是否只在第一次打开是展示
     */
    private Integer showAppFirstOpenAds;

    /**
     * 横幅自动刷新
     */
    private Integer bannerReloadTime;
    /**
     * 退后台显示广告间隔
     */
    private Integer backgroundTimeInterval;
    /**
     * 开屏/恢复 播放全屏广告间隔
     */
    private Integer appFullScreenAdTimeInterval;

    /**
     * Kept apart from fullAdsKeys, and no code here derives one from the other. With no setter and
     * no constructor parameter, this class never assigns it, so it reads as null unless written
     * from outside.
     */
    private List<String> allFullAdsKeys;
    /**
     * 插屏广告id组
     */
    private String fullAdsKeys;

    /**
     * Same pairing as allFullAdsKeys, here beside rewardAdsKeys, and likewise never assigned in
     * this class.
     */
    private List<String> allRewardAdsKeys;
    /**
     * 激励广告id组
     */
    private String rewardAdsKeys;

    /**
     * Same pairing as allFullAdsKeys, here beside bannerAdsKeys, and likewise never assigned in
     * this class.
     */
    private List<String> allBannerAdsKeys;
    /**
     * 横幅广告id组
     */
    private String bannerAdsKeys;

    /**
     * Same pairing as allFullAdsKeys, here beside openAdsKeys, and likewise never assigned in this
     * class.
     */
    private List<String > allOpenAdsKeys;
    /**
     * 开屏广告id组
     */
    private String openAdsKeys;

    /**
     * 插屏广告各位置配置
     */
    private InterstitialAdPositionEntity allIntertShowDic;

    /**
     * 激励广告配置数组
     */
    private List<RewordAdPointEntity> allRewordAdPointModels;


    /**
     * Copies the twelve arguments into their fields in parameter order and leaves the four lists,
     * allIntertShowDic and allRewordAdPointModels null. Boxed arguments are stored as given, so
     * passing null for needHomeBanner makes getNeedHomeBanner() return null.
     */
    public AdEntity(long id, Boolean needHomeBanner, Boolean needOpenAd, Boolean showAudioTime, Integer showAppFirstOpenAds, Integer bannerReloadTime, Integer backgroundTimeInterval, Integer appFullScreenAdTimeInterval, String fullAdsKeys, String rewardAdsKeys, String bannerAdsKeys, String openAdsKeys) {
        this.id = id;
        this.needHomeBanner = needHomeBanner;
        this.needOpenAd = needOpenAd;
        this.showAudioTime = showAudioTime;
        this.showAppFirstOpenAds = showAppFirstOpenAds;
        this.bannerReloadTime = bannerReloadTime;
        this.backgroundTimeInterval = backgroundTimeInterval;
        this.appFullScreenAdTimeInterval = appFullScreenAdTimeInterval;
        this.fullAdsKeys = fullAdsKeys;
        this.rewardAdsKeys = rewardAdsKeys;
        this.bannerAdsKeys = bannerAdsKeys;
        this.openAdsKeys = openAdsKeys;
    }

    public List<String> getAllBannerAdsKeys() {
        return allBannerAdsKeys;
    }

    public List<String> getAllFullAdsKeys() {
        return allFullAdsKeys;
    }

    public InterstitialAdPositionEntity getAllIntertShowDic() {
        return allIntertShowDic;
    }

    public List<String> getAllOpenAdsKeys() {
        return allOpenAdsKeys;
    }

    public List<String> getAllRewardAdsKeys() {
        return allRewardAdsKeys;
    }

    public List<RewordAdPointEntity> getAllRewordAdPointModels() {
        return allRewordAdPointModels;
    }

    public Integer getAppFullScreenAdTimeInterval() {
        return appFullScreenAdTimeInterval;
    }

    public Integer getBackgroundTimeInterval() {
        return backgroundTimeInterval;
    }

    public String getBannerAdsKeys() {
        return bannerAdsKeys;
    }

    public Integer getBannerReloadTime() {
        return bannerReloadTime;
    }

    public String getFullAdsKeys() {
        return fullAdsKeys;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the boxed value as stored. Using it directly in an if condition unboxes it and
     * throws NullPointerException when it is null, so check for null first.
     */
    public Boolean getNeedHomeBanner() {
        return needHomeBanner;
    }

    public Boolean getNeedOpenAd() {
        return needOpenAd;
    }

    public String getOpenAdsKeys() {
        return openAdsKeys;
    }

    public String getRewardAdsKeys() {
        return rewardAdsKeys;
    }

    /**
     * Stored as a number, not a flag. This class gives its values no meaning and does no range
     * check, and like the other wrappers it may be null.
     */
    public Integer getShowAppFirstOpenAds() {
        return showAppFirstOpenAds;
    }

    public Boolean getShowAudioTime() {
        return showAudioTime;
    }

    public void setAppFullScreenAdTimeInterval(Integer appFullScreenAdTimeInterval) {
        this.appFullScreenAdTimeInterval = appFullScreenAdTimeInterval;
    }

    public void setBackgroundTimeInterval(Integer backgroundTimeInterval) {
        this.backgroundTimeInterval = backgroundTimeInterval;
    }

    public void setBannerAdsKeys(String bannerAdsKeys) {
        this.bannerAdsKeys = bannerAdsKeys;
    }

    public void setBannerReloadTime(Integer bannerReloadTime) {
        this.bannerReloadTime = bannerReloadTime;
    }

    public void setFullAdsKeys(String fullAdsKeys) {
        this.fullAdsKeys = fullAdsKeys;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNeedHomeBanner(Boolean needHomeBanner) {
        this.needHomeBanner = needHomeBanner;
    }

    public void setNeedOpenAd(Boolean needOpenAd) {
        this.needOpenAd = needOpenAd;
    }

    public void setOpenAdsKeys(String openAdsKeys) {
        this.openAdsKeys = openAdsKeys;
    }

    public void setRewardAdsKeys(String rewardAdsKeys) {
        this.rewardAdsKeys = rewardAdsKeys;
    }

    public void setShowAppFirstOpenAds(Integer showAppFirstOpenAds) {
        this.showAppFirstOpenAds = showAppFirstOpenAds;
    }

    public void setShowAudioTime(Boolean showAudioTime) {
        this.showAudioTime = showAudioTime;
    }

    /**
     * Prints every field, including the ones no setter reaches. The four string key groups are
     * wrapped in single quotes, so a fullAdsKeys of x prints as fullAdsKeys='x' and a null one as
     * fullAdsKeys='null'. allIntertShowDic prints in Object's default class-and-hash form, because
     * InterstitialAdPositionEntity does not override toString.
     */
    @Override
    public String toString() {
        return "AdEntity{" +
                "id=" + id +
                ", needHomeBanner=" + needHomeBanner +
                ", needOpenAd=" + needOpenAd +
                ", showAudioTime=" + showAudioTime +
                ", showAppFirstOpenAds=" + showAppFirstOpenAds +
                ", bannerReloadTime=" + bannerReloadTime +
                ", backgroundTimeInterval=" + backgroundTimeInterval +
                ", appFullScreenAdTimeInterval=" + appFullScreenAdTimeInterval +
                ", allFullAdsKeys=" + allFullAdsKeys +
                ", fullAdsKeys='" + fullAdsKeys + '\'' +
                ", allRewardAdsKeys=" + allRewardAdsKeys +
                ", rewardAdsKeys='" + rewardAdsKeys + '\'' +
                ", allBannerAdsKeys=" + allBannerAdsKeys +
                ", bannerAdsKeys='" + bannerAdsKeys + '\'' +
                ", allOpenAdsKeys=" + allOpenAdsKeys +
                ", openAdsKeys='" + openAdsKeys + '\'' +
                ", allIntertShowDic=" + allIntertShowDic +
                ", allRewordAdPointModels=" + allRewordAdPointModels +
                '}';
    }

    /**
     * Leaves every wrapper, string and list field null and id at 0, so values must come from the
     * setters.
     */
    public AdEntity() {
    }
}
