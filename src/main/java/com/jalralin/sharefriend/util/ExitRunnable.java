/*
 * Kills the current process when run; AppUtils.exitApp posts it to the main looper.
 */
package com.jalralin.sharefriend.util;

/**
 * 类描述： 关闭进程
 */
final class ExitRunnable implements Runnable
{
	@Override
	public void run()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
