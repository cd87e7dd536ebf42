/*
 * Hashes bytes with the MD5 MessageDigest and spells the 16-byte result as 32 hex characters;
 * toMD5 first encodes the text as GBK and falls back to the default charset.
 */
package com.zenvorio.carlife.utils.simcpux;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** MD5 digests as 32 lower-case hex digits, for the WeChat and Baidu pay signs. */
public final class MD5 {

	private MD5() {
	}

	/** MD5 of the bytes, or null when the digest cannot be made. */
	public static String getMessageDigest(byte[] buffer) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			// Each digest byte becomes two characters, so 0xAB gives the high nibble 0xA and the
			// low nibble 0xB, which spell "ab"; the >>> and & 0xf drop the sign bits the byte
			// gains when it is widened to int.
			char[] str = new char[md.length * 2];
			int k = 0;
			for (byte byte0 : md) {
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	/** MD5 of the text's GBK bytes (the charset of the Baidu pay order string). */
	public static String toMD5(String text) {
		try {
			return getMessageDigest(text.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			return getMessageDigest(text.getBytes());
		}
	}
}
