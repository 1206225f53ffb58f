/*
 * Holds one Integer pair per ad trigger point, a value field and a matching Count field, read and
 * written only through plain getters and setters. No logic links the two fields of a pair, or one
 * point to another, so any rule between them lives with the callers. Every field is a boxed
 * Integer that starts as null, so a getter on an unset field returns null, and unboxing that into
 * an int throws NullPointerException. Unlike RewardPointAdEntity, it does not extend
 * LitePalSupport, so it has no save or query methods of its own.
 */
package com.fenrelor.entities;

/**
 * <p>
 * 广告点位
 */

public class FullScreenPointAdEntity {
    //应用进入前台
    private Integer appBecomeVisible;
    /**
     * Paired with appBecomeVisible above, but each setter writes only its own field, so setting
     * one leaves its partner unchanged.
     */
    private Integer appBecomeVisibleCount;
    //应用启动
    private Integer openApp;
    private Integer openAppCount;
    //保存GIF
    private Integer saveGif;
    private Integer saveGifCount;
    //搜索
    private Integer search;
    private Integer searchCount;
    //分享音频
    private Integer sharedAudio;
    private Integer sharedAudioCount;
    /**
     * Same value and Count layout as every other point; both fields stay null until their setters
     * are called.
     */
    private Integer tabHome;
    private Integer tabHomeCount;
    //点击我的tab
    private Integer tabMine;
    private Integer tabMineCount;
    //上传音频
    private Integer uploadAudio;
    private Integer uploadAudioCount;
    //视频转音频
    private Integer video2AudioBegin;
    private Integer video2AudioBeginCount;
    /**
     * video2CharBegin and its Count are separate from the video2AudioBegin pair above despite the
     * shared prefix; no code here keeps them in step.
     */
    private Integer video2CharBegin;
    private Integer video2CharBeginCount;
    private Integer video2ImgBegin;
    private Integer video2ImgBeginCount;
    //保存图片
    private Integer video2ImgSave;
    private Integer video2ImgSaveCount;
    /**
     * Note the lower-case gif in video2gifBegin, unlike video2ImgBegin; the accessor names follow
     * this spelling exactly, e.g. getVideo2gifBeginCount, so any code that looks fields up by name
     * must match it.
     */
    private Integer video2gifBegin;
    private Integer video2gifBeginCount;

    /**
     * Returns the stored value as is, null included; no default is put in its place.
     */
    public Integer getAppBecomeVisible() {
        return appBecomeVisible;
    }

    public Integer getAppBecomeVisibleCount() {
        return appBecomeVisibleCount;
    }

    public Integer getOpenApp() {
        return openApp;
    }

    public Integer getOpenAppCount() {
        return openAppCount;
    }

    public Integer getSaveGif() {
        return saveGif;
    }

    public Integer getSaveGifCount() {
        return saveGifCount;
    }

    public Integer getSearch() {
        return search;
    }

    public Integer getSearchCount() {
        return searchCount;
    }

    public Integer getSharedAudio() {
        return sharedAudio;
    }

    public Integer getSharedAudioCount() {
        return sharedAudioCount;
    }

    public Integer getTabHome() {
        return tabHome;
    }

    public Integer getTabHomeCount() {
        return tabHomeCount;
    }

    public Integer getTabMine() {
        return tabMine;
    }

    public Integer getTabMineCount() {
        return tabMineCount;
    }

    public Integer getUploadAudio() {
        return uploadAudio;
    }

    public Integer getUploadAudioCount() {
        return uploadAudioCount;
    }

    public Integer getVideo2AudioBegin() {
        return video2AudioBegin;
    }

    public Integer getVideo2AudioBeginCount() {
        return video2AudioBeginCount;
    }

    public Integer getVideo2CharBegin() {
        return video2CharBegin;
    }

    public Integer getVideo2CharBeginCount() {
        return video2CharBeginCount;
    }

    public Integer getVideo2ImgBegin() {
        return video2ImgBegin;
    }

    public Integer getVideo2ImgBeginCount() {
        return video2ImgBeginCount;
    }

    public Integer getVideo2ImgSave() {
        return video2ImgSave;
    }

    public Integer getVideo2ImgSaveCount() {
        return video2ImgSaveCount;
    }

    public Integer getVideo2gifBegin() {
        return video2gifBegin;
    }

    public Integer getVideo2gifBeginCount() {
        return video2gifBeginCount;
    }

    /**
     * Stores the argument with no checks, so null or negative numbers are accepted and later read
     * back unchanged.
     */
    public void setAppBecomeVisible(Integer appBecomeVisible) {
        this.appBecomeVisible = appBecomeVisible;
    }

    public void setAppBecomeVisibleCount(Integer appBecomeVisibleCount) {
        this.appBecomeVisibleCount = appBecomeVisibleCount;
    }

    public void setOpenApp(Integer openApp) {
        this.openApp = openApp;
    }

    public void setOpenAppCount(Integer openAppCount) {
        this.openAppCount = openAppCount;
    }

    public void setSaveGif(Integer saveGif) {
        this.saveGif = saveGif;
    }

    public void setSaveGifCount(Integer saveGifCount) {
        this.saveGifCount = saveGifCount;
    }

    public void setSearch(Integer search) {
        this.search = search;
    }

    public void setSearchCount(Integer searchCount) {
        this.searchCount = searchCount;
    }

    public void setSharedAudio(Integer sharedAudio) {
        this.sharedAudio = sharedAudio;
    }

    public void setSharedAudioCount(Integer sharedAudioCount) {
        this.sharedAudioCount = sharedAudioCount;
    }

    public void setTabHome(Integer tabHome) {
        this.tabHome = tabHome;
    }

    public void setTabHomeCount(Integer tabHomeCount) {
        this.tabHomeCount = tabHomeCount;
    }

    public void setTabMine(Integer tabMine) {
        this.tabMine = tabMine;
    }

    public void setTabMineCount(Integer tabMineCount) {
        this.tabMineCount = tabMineCount;
    }

    public void setUploadAudio(Integer uploadAudio) {
        this.uploadAudio = uploadAudio;
    }

    public void setUploadAudioCount(Integer uploadAudioCount) {
        this.uploadAudioCount = uploadAudioCount;
    }

    public void setVideo2AudioBegin(Integer video2AudioBegin) {
        this.video2AudioBegin = video2AudioBegin;
    }

    public void setVideo2AudioBeginCount(Integer video2AudioBeginCount) {
        this.video2AudioBeginCount = video2AudioBeginCount;
    }

    public void setVideo2CharBegin(Integer video2CharBegin) {
        this.video2CharBegin = video2CharBegin;
    }

    public void setVideo2CharBeginCount(Integer video2CharBeginCount) {
        this.video2CharBeginCount = video2CharBeginCount;
    }

    public void setVideo2ImgBegin(Integer video2ImgBegin) {
        this.video2ImgBegin = video2ImgBegin;
    }

    public void setVideo2ImgBeginCount(Integer video2ImgBeginCount) {
        this.video2ImgBeginCount = video2ImgBeginCount;
    }

    public void setVideo2ImgSave(Integer video2ImgSave) {
        this.video2ImgSave = video2ImgSave;
    }

    public void setVideo2ImgSaveCount(Integer video2ImgSaveCount) {
        this.video2ImgSaveCount = video2ImgSaveCount;
    }

    public void setVideo2gifBegin(Integer video2gifBegin) {
        this.video2gifBegin = video2gifBegin;
    }

    public void setVideo2gifBeginCount(Integer video2gifBeginCount) {
        this.video2gifBeginCount = video2gifBeginCount;
    }
}
