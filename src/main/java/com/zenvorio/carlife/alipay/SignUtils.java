/*
 * Builds the private key from its Base64 text on every call. It signs the UTF-8 bytes of content
 * with that key and encodes the result through this package's Base64.
 */
package com.zenvorio.carlife.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/** Signs an Alipay order string: SHA1withRSA with the merchant's PKCS#8 private key (Base64), answer in Base64. */
public class SignUtils {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/** The sign of content, or "" when the key cannot be used. */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every failure, including null content, ends here with "", where RsaSigner.sign returns
		// null. Callers of this method must therefore test for the empty string.
		return "";
	}
}
