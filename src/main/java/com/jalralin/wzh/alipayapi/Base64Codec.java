/*
 * A thin wrapper over android.util.Base64: decode reads DEFAULT-flag input, and encode returns a
 * single line with no line breaks.
 */
package com.jalralin.wzh.alipayapi;

import android.util.Base64;

/** 支付宝签名用的 Base64 编解码 */
public final class Base64Codec {
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
