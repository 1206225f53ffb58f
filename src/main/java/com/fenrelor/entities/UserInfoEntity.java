// greenDAO entity of the signed-in user (table USER_INFO_ENTITY), with the members its callers use.
package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 用户信息
 */
@Entity
public class UserInfoEntity {

    /**
     * 用户id
     */
    @Id
    private String userId;
    /**
     * 账号
     */
    private String account;
    /**
     * 昵称
     */
    private String name;
    /**
     * 头像
     */
    private String icon;
    /**
     * 手机号
     */
    private String phone;

    /**
     * 会员信息，单独存在 UserVipEntity 表
     */
    @Transient
    private UserVipEntity userVip;

    public UserInfoEntity(String userId, String account, String name, String icon,
            String phone) {
        this.userId = userId;
        this.account = account;
        this.name = name;
        this.icon = icon;
        this.phone = phone;
    }

    /**
     * Creates an empty instance that is filled through the setters.
     */
    public UserInfoEntity() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Null until setUserVip is called, because this field is neither saved nor loaded with the
     * entity.
     */
    public UserVipEntity getUserVip() {
        return this.userVip;
    }

    public void setUserVip(UserVipEntity userVip) {
        this.userVip = userVip;
    }
}
