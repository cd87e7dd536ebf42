/*
 * Like UserInfo, but nickName and nickname are two separate fields that differ only in case, and
 * only balance has a getter that cleans its value.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * The signed-in user as the personal centre keeps it; text fields hold "null" when the server has
 * none.
 */
public class UserInfo2 implements Serializable {
    public String userId;
    public String nickName;
    public String nickname;
    public String password;
    public String email;
    public String phone;
    public String avatar;
    public String score;
    public String balance;
    public String qqOpenId;
    public String weiboOpenId;

    /** The account balance, "0" when none is known. */
    public String getBalance() {
        // Null, empty and the text "null" all map to "0". Any other text, such as "12.5", is
        // returned unchanged, with no check that it is a number.
        if (balance == null || balance.length() == 0 || balance.equals("null")) {
            return "0";
        }
        return balance;
    }
}
