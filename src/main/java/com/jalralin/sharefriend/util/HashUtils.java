/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, falling back to
 * String.hashCode in decimal if hashing throws.
 */
package com.jalralin.sharefriend.util;

import java.security.MessageDigest;

/**
 * 类描述：MD5摘要，用作缓存文件名
 */
public final class HashUtils
{
	public static String hash(String str)
	{
		try
		{
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : bytes)
			{
				// Setting bit 0x100 forces three hex digits so leading zeros survive: byte 0x0a
				// gives "10a", and substring(1) yields "0a".
				builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return builder.toString();
		} catch (Exception e)
		{
			// The fallback is a decimal number, possibly with a minus sign, so its format differs
			// from the hex output above.
			return String.valueOf(str.hashCode());
		}
	}
}
