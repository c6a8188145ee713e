/*
 * Fetches one page of apps for a list type, starting at an offset, by POSTing to the server's list
 * path. In the background it parses the result code, the header, the app array and the ad id
 * array, then records the ids and counts in SharedPreferences. The items are then handed to the
 * app list on the main thread. Any exception or non-zero result code yields an empty array
 * instead.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务器取一页应用
 */
class AdRequestTask extends AsyncTask<Void, Void, AdItem[]>
{
	private Context context;
	private int type;
	private int position;
	private AppListListener appList;

	AdRequestTask(Context context, int type, int position)
	{
		this.context = context;
		this.type = type;
		this.position = position;
	}

	/**
	 * Must be called before the task runs, because onPostExecute calls appList unconditionally.
	 */
	void setAppList(AppListListener appList)
	{
		this.appList = appList;
	}

	@Override
	protected AdItem[] doInBackground(Void... params)
	{
		try
		{
			FormEncoder encoder = new FormEncoder("");
			encoder.addParam("type", "" + type);
			encoder.addParam("position", "" + position);
			JSONObject json = new JSONObject(AdNetworkUtils.post(AdConfig.server + "list", encoder.toBytes()));
			ApiResult result = new ApiResult();
			result.parse(json.getJSONObject(result.getType()));
			// A non-zero code returns before any preference write, so the stored counts keep their
			// previous values.
			if (result.resultCode != 0)
				return new AdItem[0];
			AdHeader header = new AdHeader();
			header.parse(json.getJSONObject(header.getType()));
			JSONArray apps = json.getJSONArray("a");
			AdItem[] items = new AdItem[apps.length()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new AdItem();
				items[i].parse(apps.getJSONObject(i));
			}
			// 广告ID存为 PREFS 的键，下次打开时每个ID一页
			JSONArray ids = json.getJSONArray("e");
			SharedPreferences.Editor editor = context.getSharedPreferences(AdConstants.PREFS, Context.MODE_PRIVATE).edit();
			for (int i = 0; i < ids.length(); i++)
				editor.putBoolean(ids.getString(i), true);
			editor.commit();
			// Example: type 2, position 20, 10 items returned and an appCount of 45 store loaded2
			// = 30 and total2 = 45, which AppListView compares to decide whether to show the
			// footer.
			context.getSharedPreferences(AdConstants.COUNTS, Context.MODE_PRIVATE).edit().putInt("loaded" + type, position + items.length)
					.putInt("total" + type, header.appCount).commit();
			return items;
		}
		catch (Exception e)
		{
			AdLog.Logger.log("list failed: " + e);
			return new AdItem[0];
		}
	}

	/**
	 * Runs on the main thread, so appList may update views directly.
	 */
	@Override
	protected void onPostExecute(AdItem[] items)
	{
		appList.onAppsLoaded(items, position);
	}
}
