package com.zenvorio.carlife.model;

/**
 * 用户的积分与余额
 */
public class BalanceInfo {
	public String score;
	public String balance;
}
