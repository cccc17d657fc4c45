/*
 * Date formatting that tolerates null: a null date or an invalid pattern yields "" instead of an
 * exception, and format just forwards to formatDate.
 */
package com.jalralin.sharefriend.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：日期工具类
 */
public final class DateUtil
{

	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String format(Date date, String format) { return formatDate(date, format); }

	public static String formatDate(Date date, String format)
	{
		String result = "";
		try
		{
			if (date == null)
			{
				result = "";
			} else
			{
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				result = sdf.format(date);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
