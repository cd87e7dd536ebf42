/*
 * Splits the notify section of a pay answer into name=value pairs and keeps every pair except
 * sign, in the same order. It joins them with "&", adds "&key=" and the merchant key, and compares
 * the MD5 of that text with the received sign, ignoring case. A missing section or sign gives
 * RESULT_INVALID_PARAM.
 */
package com.zenvorio.carlife.baidupay;

import com.zenvorio.carlife.utils.simcpux.MD5;

import java.net.URLDecoder;

/**
 * Checks the sign of a Baidu wallet pay answer "statecode={..};order_no={..};notify={..}": the
 * notify part is the order string with its sign; the sign is the MD5 of the other fields (values
 * unencoded, GBK) followed by "&key=" and the merchant key.
 */
public class ResultChecker {
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	public static int checkSign(String key, String payDesc) {
		try {
			String notifyTag = "notify={";
			int start = payDesc.indexOf(notifyTag);
			int end = payDesc.lastIndexOf("}");
			if (start < 0 || end < start + notifyTag.length()) {
				return RESULT_INVALID_PARAM;
			}
			String notify = payDesc.substring(start + notifyTag.length(), end);
			String sign = null;
			StringBuilder source = new StringBuilder();
			for (String pair : notify.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				// The sign value is kept exactly as received; only the other values are
				// URL-decoded below.
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				if ("sign".equals(name)) {
					sign = value;
					continue;
				}
				if (source.length() > 0) {
					source.append('&');
				}
				// Names are kept as they are and values are decoded from GBK percent-escapes, so
				// "a=%C4%E3" joins as "a=" plus the decoded character; empty names are not skipped
				// here.
				source.append(name).append('=').append(URLDecoder.decode(value, "GBK"));
			}
			if (sign == null) {
				return RESULT_INVALID_PARAM;
			}
			source.append("&key=").append(key);
			String expected = MD5.toMD5(source.toString());
			return sign.equalsIgnoreCase(expected) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
