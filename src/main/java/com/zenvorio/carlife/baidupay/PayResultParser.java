/*
 * Pulls the text between "notify={" and the last closing brace out of a wallet pay answer, then
 * rebuilds the signed string from its name=value pairs. It compares the sign field with SignUtil's
 * digest of that string plus the merchant key. One of three int codes comes back, so a caller can
 * tell a missing notify or sign from a sign that does not match.
 */
package com.zenvorio.carlife.baidupay;

import java.net.URLDecoder;

/**
 * 验证百度钱包支付结果 "statecode={..};order_no={..};notify={..}" 的签名：notify 里的参数
 * （值按 GBK 解码，去掉 sign）依次连成签名串，加 "&key=商户密钥" 后用 SignUtil 签名，
 * 与 sign 相同时返回 2（通过），否则返回 1；结果里没有 notify 或 sign 时返回 0。
 */
public class PayResultParser {

	public static final int VERIFY_OK = 2;
	public static final int VERIFY_FAILED = 1;
	public static final int NO_NOTIFY = 0;

	public static int verify(String key, String resultMsg) {
		int begin = resultMsg.indexOf("notify={");
		if (begin < 0) {
			return NO_NOTIFY;
		}
		begin += "notify={".length();
		// The last brace in the whole answer ends the section, so "a;notify={x=1&sign=ab}" gives
		// "x=1&sign=ab".
		int end = resultMsg.lastIndexOf("}");
		if (end < begin) {
			return NO_NOTIFY;
		}
		String notify = resultMsg.substring(begin, end);
		String sign = null;
		StringBuilder src = new StringBuilder();
		try {
			for (String pair : notify.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "GBK");
				if (name.equals("sign")) {
					sign = value;
					continue;
				}
				// Pairs with an empty name, such as from "&&" or a trailing "&", are dropped and
				// add no "&" to the string.
				if (name.length() == 0) {
					continue;
				}
				if (src.length() > 0) {
					src.append('&');
				}
				src.append(name).append('=').append(value);
			}
		} catch (Exception e) {
			return VERIFY_FAILED;
		}
		if (sign == null) {
			return NO_NOTIFY;
		}
		src.append("&key=").append(key);
		return sign.equalsIgnoreCase(SignUtil.sign(src.toString())) ? VERIFY_OK : VERIFY_FAILED;
	}
}
