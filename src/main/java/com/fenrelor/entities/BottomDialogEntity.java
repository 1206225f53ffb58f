/*
 * Carries the text, styling and image values for one entry of a bottom dialog. Each constructor
 * fills a different subset of the fields, and the setters fill the rest.
 */
package com.fenrelor.entities;

/**
 * 用于BottomDialog展示的实体类对象
 */
public class BottomDialogEntity {

    private String name;
    private String subMame;
    /**
     * Stays false unless the three-argument constructor or setBold sets it.
     */
    private boolean isBold;
    /**
     * 颜色值
     */
    private int color;
    /**
     * 颜色
     */
    private String colorStr;

    /**
     * A plain int that reads 0 when unset, since the three-argument constructor is the only one
     * that writes it.
     */
    private int icon;

    private String imgUrl;

    public BottomDialogEntity(String name, String subMame) {
        this.name = name;
        this.subMame = subMame;
    }

    public BottomDialogEntity(String name) {
        this.name = name;
    }

    /**
     * Sets the int color only. colorStr stays null, and nothing here keeps the two color fields in
     * step.
     */
    public BottomDialogEntity(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public BottomDialogEntity(String name, int icon, boolean isBold) {
        this.name = name;
        this.icon = icon;
        this.isBold = isBold;
    }

    /**
     * Leaves name, subMame, colorStr and imgUrl null, color and icon 0, and isBold false.
     */
    public BottomDialogEntity() {
    }

    public int getColor() {
        return color;
    }

    public String getColorStr() {
        return colorStr;
    }

    public int getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubMame() {
        return subMame;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubMame(String subMame) {
        this.subMame = subMame;
    }
}
