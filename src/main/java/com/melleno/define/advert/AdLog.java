/*
 * Writes debug messages to logcat under the tag "AdLog".
 */
package com.melleno.define.advert;

import android.util.Log;

/**
 * 日志
 */
public class AdLog
{
	public static class Logger
	{
		public static void log(String msg)
		{
			Log.d("AdLog", msg);
		}
	}
}
