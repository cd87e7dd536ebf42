/*
 * Decrypts RSA ciphertext in chunks. The Base64 key is read as PKCS#8, and the decoded ciphertext
 * is cut into blocks as long as the modulus. Each block is decrypted on its own and its plain
 * bytes are appended, and only the joined bytes are turned into text, so multi-byte characters
 * split across blocks stay intact.
 */
package com.zenvorio.carlife.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import android.util.Base64;

/** RSA decryption of the keys the payment set-up sends. */
public class RSAUtils {

	/**
	 * Decrypts Base64 text with a Base64 PKCS#8 RSA private key (RSA/ECB/PKCS1Padding, block by
	 * block) and returns the plain text in the given charset.
	 */
	public static String decrypt(String content, String privateKey, String charset) throws Exception {
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] data = Base64.decode(content, Base64.DEFAULT);
		// A PKCS#1 ciphertext block is as long as the modulus, for example 128 bytes for a
		// 1024-bit key. doFinal resets the cipher, so one instance handles every block.
		int blockSize = ((RSAKey) key).getModulus().bitLength() / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += blockSize) {
			int len = Math.min(blockSize, data.length - offset);
			out.write(cipher.doFinal(data, offset, len));
		}
		return new String(out.toByteArray(), charset);
	}
}
