/*
 * Only public string fields. Pairs such as name and userName, avatar and avatarUrl, and each
 * service's id and token are independent fields, and nothing here keeps them in step.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * The signed-in user as the older screens keep it, with the third-party sign-in ids.
 */
public class UserInfo implements Serializable {
    public String userId;
    public String account;
    public String userName;
    public String name;
    public String password;
    public String email;
    public String phone;
    public String avatar;
    public String avatarUrl;
    /**
     * integral is text, not a number.
     */
    public String integral;
    public String qqId;
    public String qqToken;
    public String sinaId;
    public String sinaToken;
    public String wechatId;
    public String wechatToken;
    /** Bound QQ and Sina accounts of the personal centre ("null" or empty when none). */
    public String qqUid;
    public String sinaUid;
}
