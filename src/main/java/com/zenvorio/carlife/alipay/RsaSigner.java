/*
 * Signs a string with RSA and rebuilds the key from its Base64 text on each call.
 */
package com.zenvorio.carlife.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单串的 RSA 签名（SHA1withRSA，PKCS8 私钥为 Base64 文本），结果为 Base64 文本；
 * 私钥无效时返回 null。
 */
public class RsaSigner {

	/**
	 * Any failure is caught and printed, and null is returned; this covers bad Base64 in the key,
	 * a key that is not RSA, or null content. SignUtils.sign does the same but returns "".
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
