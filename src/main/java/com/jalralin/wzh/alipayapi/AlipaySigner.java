/*
 * Makes an RSA signature over SHA-1 of UTF-8 text with a Base64 PKCS#8 private key and returns it
 * Base64-encoded. Any failure in decoding, building the key or signing is caught and logged, and
 * yields the same fixed string the result starts with.
 */
package com.jalralin.wzh.alipayapi;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class AlipaySigner {
	public static String rsaSign(String plainText, String privateKey) {
		String signature = "77";
		try {
			PKCS8EncodedKeySpec encKeySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyFac = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyFac.generatePrivate(encKeySpec);
			Signature signet = Signature.getInstance("SHA1WithRSA");
			signet.initSign(priKey);
			signet.update(plainText.getBytes("UTF-8"));
			byte[] signed = signet.sign();
			signature = Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
			signature = "77";
		}
		return signature;
	}
}
