/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns 32 lower-case hex digits, two per byte.
 * Any exception gives an empty string instead.
 */
package com.zenvorio.carlife.baidupay;

import java.security.MessageDigest;

/**
 * 百度钱包订单串的签名（sign_method=1）：签名串（末尾带 "&key=商户密钥"）的 MD5，小写十六进制。
 */
public class SignUtil {

	public static String sign(String content) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
