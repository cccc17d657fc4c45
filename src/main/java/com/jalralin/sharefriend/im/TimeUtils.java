/*
 * Parses clock times and measures quiet-hour spans in minutes.
 */
package com.jalralin.sharefriend.im;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：勿扰时间的时间计算
 */
public final class TimeUtils
{
	/** 按格式解析时间，解析不了返回null */
	public static Date parseTime(String time, String format)
	{
		try
		{
			return new SimpleDateFormat(format).parse(time);
		} catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** 两个时间相差的分钟数（结束早于开始时算到次日） */
	public static long minutesBetween(Date start, Date end)
	{
		// Adding a day before the modulo wraps negative spans: 22:00 to 06:00 is -960, and adding
		// 1440 gives 480; 08:00 to 09:30 gives 90.
		return ((end.getTime() - start.getTime()) / (60 * 1000) + 24 * 60) % (24 * 60);
	}
}
