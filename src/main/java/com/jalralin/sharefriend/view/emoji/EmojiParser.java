/*
 * A lazily created singleton whose parse methods return the given text unchanged, or an empty
 * string for null; the size argument is ignored. getInstance returns null until init has run.
 */
package com.jalralin.sharefriend.view.emoji;

import android.content.Context;

/**
 * 类描述：显示带表情的文字（本应用没有表情图片，原样显示文字）
 */
public final class EmojiParser
{
	private static EmojiParser instance;

	public static void init()
	{
		if (instance == null)
			instance = new EmojiParser();
	}

	public static EmojiParser getInstance()
	{
		return instance;
	}

	public CharSequence parse(Context context, String text)
	{
		return parse(context, text, 0);
	}

	public CharSequence parse(Context context, String text, int size)
	{
		return text == null ? "" : text;
	}
}
