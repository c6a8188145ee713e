/*
 * Static helpers for device identifiers, manifest metadata, cache paths, unit conversion, stored
 * list counts and launch intents. The identifier getters turn a missing value or a denied
 * permission into an empty string.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * 工具方法
 */
class AdHelper
{
	/**
	 * Reads the launching intent's "tab" extra; 0 when it is absent.
	 */
	static int getDefaultTab(Activity activity)
	{
		return activity.getIntent().getIntExtra("tab", 0);
	}

	static String getImsi(Context context)
	{
		// A SecurityException, thrown when the phone-state permission is not granted, is mapped to
		// "" just like a null id.
		try
		{
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	static String getImei(Context context)
	{
		try
		{
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
			return imei == null ? "" : imei;
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	static String getCooId(Context context)
	{
		try
		{
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("cooId");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	static int getDensityDpi(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * 不解码，原样返回
	 */
	static String decodeString(String s)
	{
		return s;
	}

	/**
	 * 应用数据目录下的 id/name
	 */
	static File getCacheFile(Context context, String name, int id)
	{
		// The path is dataDir/<id>/<name>; for example, id 7 and name "a.b.apk" give
		// <dataDir>/7/a.b.apk, so files of different ads never collide even when their names are
		// equal.
		return new File(context.getApplicationInfo().dataDir + "/" + id, name);
	}

	static String[] splitString(String s, String separator)
	{
		// Null or empty input yields null, not an empty array, so callers must null-check.
		if (s == null || s.length() == 0)
			return null;
		// separator is a regular expression, so characters such as "|" or "." must be escaped.
		return s.split(separator);
	}

	static int dpToPx(Context context, int dp)
	{
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The keys "loaded2" and "total2" are what AdRequestTask writes for type 2 ("loaded" + type);
	 * the ...Other pair reads the type-3 keys.
	 */
	static int getLoadedCount(Context context)
	{
		return context.getSharedPreferences(AdConstants.COUNTS, Context.MODE_PRIVATE).getInt("loaded2", 0);
	}

	static int getTotalCount(Context context)
	{
		return context.getSharedPreferences(AdConstants.COUNTS, Context.MODE_PRIVATE).getInt("total2", 0);
	}

	static int getLoadedCountOther(Context context)
	{
		return context.getSharedPreferences(AdConstants.COUNTS, Context.MODE_PRIVATE).getInt("loaded3", 0);
	}

	static int getTotalCountOther(Context context)
	{
		return context.getSharedPreferences(AdConstants.COUNTS, Context.MODE_PRIVATE).getInt("total3", 0);
	}

	static NetworkInfo getNetworkInfo(Context context)
	{
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/**
	 * 已连接时返回 def，否则 0
	 */
	static int queryValue(NetworkInfo info, int id, int def, boolean flag)
	{
		// info must be non-null, since isConnected is called on it directly.
		return info.isConnected() ? def : 0;
	}

	static Intent getLaunchIntent(Context context, String packageName)
	{
		// Returns null when the package is not installed or has no launcher activity;
		// AppClickListener checks for that.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * remove 时删除缓存文件，返回是否删除了
	 */
	static boolean prepareFile(Context context, String name, int id, boolean remove)
	{
		// Short-circuits: with remove false, nothing is touched and false is returned. With remove
		// true, the result is File.delete's, which is also false when the file does not exist.
		return remove && getCacheFile(context, name, id).delete();
	}
}
