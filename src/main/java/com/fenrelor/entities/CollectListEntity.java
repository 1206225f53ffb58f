/*
 * Holds one search or collection list entry: display text and icons, ordering, status and
 * placement numbers, and target settings such as a category, a tools type and a web address.
 * Instances come from the name-only constructor, the sixteen-argument constructor that sets every
 * field, the empty constructor, or the setters. No method here reads one field to compute another,
 * and this class declares no toString.
 */
package com.fenrelor.entities;

/**
 * 首页搜索/收藏表
 */
public class CollectListEntity extends BaseEntity {


    /**
     * Boxed, so it stays null for entries built with the name-only or empty constructor, while the
     * int fields default to 0.
     */
    private Long id;
    /**
     * 跳转分类
     */
    private int tid;
    /**
     * 跳转分类
     */
    private String clsName;
    /**
     * 展示图标
     */
    private String collectionIcon;
    /**
     * 描述
     */
    private String des;
    /**
     * 展示图标
     */
    private String icon;
    /**
     * 名字
     */
    private String name;
    /**
     * 排序
     */
    private int order;
    /**
     * 平台
     */
    private String platform;
    /**
     * 类型
     */
    private int pushtype;
    /**
     * 横竖屏
     */
    private int screenFlag;
    /**
     * 状态
     */
    private int status;
    /**
     * 频率
     */
    private int frequency;
    /**
     * 位置
     */
    private int position;
    /**
     * 跳转类型
     */
    private int toolsType;
    /**
     * 跳转网页
     */
    private String toolsWebUrl;

    /**
     * Sets name alone. Every other String field is null and every int field is 0, so a caller
     * reading order or status gets 0, not a marker that the value is missing.
     */
    public CollectListEntity(String name) {
        this.name = name;
    }

    public String getClsName() {
        return clsName;
    }

    public String getCollectionIcon() {
        return collectionIcon;
    }

    public String getDes() {
        return des;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A plain int with no range check. This class never sorts or compares entries by it.
     */
    public int getOrder() {
        return order;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPosition() {
        return position;
    }

    public int getPushtype() {
        return pushtype;
    }

    public int getScreenFlag() {
        return screenFlag;
    }

    public int getStatus() {
        return status;
    }

    public int getTid() {
        return tid;
    }

    public int getToolsType() {
        return toolsType;
    }

    /**
     * Returned exactly as stored, with no format check on the web address.
     */
    public String getToolsWebUrl() {
        return toolsWebUrl;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setCollectionIcon(String collectionIcon) {
        this.collectionIcon = collectionIcon;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setPosition(int position) {
        this.position = position;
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

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public void setToolsWebUrl(String toolsWebUrl) {
        this.toolsWebUrl = toolsWebUrl;
    }

    /**
     * Assigns all sixteen fields in parameter order. Six int parameters run in a row, from
     * pushtype through toolsType, and several String parameters sit side by side. Swapping two of
     * them still compiles and silently stores the values in the wrong fields.
     */
    public CollectListEntity(Long id, int tid, String clsName,
                             String collectionIcon, String des, String icon, String name, int order,
                             String platform, int pushtype, int screenFlag, int status, int frequency,
                             int position, int toolsType, String toolsWebUrl) {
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
        this.frequency = frequency;
        this.position = position;
        this.toolsType = toolsType;
        this.toolsWebUrl = toolsWebUrl;
    }

    /**
     * Leaves id and all strings null and all ints 0, so every value must come from the setters.
     */
    public CollectListEntity() {
    }
}
