/*
 * Only public string fields, score included as text; Serializable, so the account can be passed in
 * an Intent.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * The signed-in account as the menu and the subscription screen show it.
 */
public class BindInfo implements Serializable {
    public String userId;
    public String account;
    public String nickName;
    public String phone;
    public String score;
}
