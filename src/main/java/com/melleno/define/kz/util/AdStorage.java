/*
 * Stores each saved app's raw JSON in private preferences under its package name, and rebuilds an
 * AdItem by parsing that JSON on lookup.
 */
package com.melleno.define.kz.util;

import android.content.Context;

import com.melleno.define.advert.AdItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按包名保存已下载的应用
 */
public class AdStorage {
	private static final String PREFS = "advert_apps";

	public static AdItem find(Context context, String packageName) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(packageName, null);
		// A missing entry and JSON that fails to parse both give null, so callers cannot tell them
		// apart.
		if (json == null)
			return null;
		AdItem item = new AdItem();
		try {
			item.parse(new JSONObject(json));
		} catch (JSONException e) {
			return null;
		}
		return item;
	}

	public static void save(Context context, AdItem item) {
		// commit writes synchronously, so a find right after save sees the entry.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(item.packageName, item.json).commit();
	}
}
