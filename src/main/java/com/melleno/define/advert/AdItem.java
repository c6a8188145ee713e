/*
 * One recommended app as parsed from a server JSON object, plus client-side flags for download,
 * click, display and button state. parse copies each field with opt getters, so missing keys
 * become 0, 0f or "" instead of throwing. The raw JSON text is kept in json.
 */
package com.melleno.define.advert;

import org.json.JSONObject;

/**
 * 一个推荐的应用
 */
public class AdItem implements JsonParsable
{
	public int id;
	public String title;
	public String subtitle;
	public String type;
	public String version;
	public int size;
	public String category;
	public float rating;
	public String description;
	public String iconUrl;
	public String screenshotUrl;
	public String downloadUrl;
	public String extraUrls;
	public String packageName;

	/** 0 下载, 1 下载中, 2 安装, 4 打开 */
	public int state;
	/**
	 * Set by AdAdapter.syncItems from whether the cached apk exists; it is not parsed from JSON.
	 */
	public boolean downloaded;
	public boolean clicked;
	public boolean shown;

	/** 解析时的JSON文本，AdStorage保存它 */
	public String json;

	/**
	 * "a" is also the key of the apps array that AdRequestTask reads from the list response.
	 */
	@Override
	public String getType()
	{
		return "a";
	}

	@Override
	public void parse(JSONObject obj)
	{
		json = obj.toString();
		id = obj.optInt("id");
		title = obj.optString("title");
		subtitle = obj.optString("subtitle");
		type = obj.optString("type");
		version = obj.optString("version");
		size = obj.optInt("size");
		category = obj.optString("category");
		// The default of 0 covers a missing or non-numeric rating; narrowing the double to float
		// may lose precision.
		rating = (float) obj.optDouble("rating", 0);
		description = obj.optString("description");
		iconUrl = obj.optString("iconUrl");
		screenshotUrl = obj.optString("screenshotUrl");
		downloadUrl = obj.optString("downloadUrl");
		extraUrls = obj.optString("extraUrls");
		packageName = obj.optString("packageName");
	}
}
