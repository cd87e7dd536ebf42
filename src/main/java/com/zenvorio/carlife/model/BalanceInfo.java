/*
 * Both values are kept as text, so no number parsing happens here.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * 用户的积分与余额
 */
public class BalanceInfo implements Serializable {
	public String score;
	public String balance;
}
