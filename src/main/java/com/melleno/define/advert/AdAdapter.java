/*
 * Backs an app list. items holds AdItem objects, and getView fills a recycled row from each one.
 * Taps on the row's button go to handleItemClick, and taps on the row itself go to the banner's
 * listener. Marking an item shown or clicked and starting a download are posted to the Handler
 * created with the adapter, so they run later on that thread's looper rather than inside getView
 * or the click.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表的适配器
 */
class AdAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	Context context;
	/**
	 * Raw list that callers fill directly; every element must be an AdItem or the casts in getView
	 * and handleItemClick fail.
	 */
	List items = new ArrayList();
	AdDownloadCallback downloadCallback;

	private AdBannerView bannerView;
	private Handler handler = new Handler();

	AdAdapter(Context context, AdBannerView bannerView)
	{
		this.context = context;
		this.bannerView = bannerView;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is reused when given, so every field below must be set on each bind to
		// overwrite the previous row's values.
		AppItemView view = convertView == null ? new AppItemView(context) : (AppItemView) convertView;
		AdItem item = (AdItem) items.get(position);
		view.setTitle(item.title);
		view.setType(item.type);
		view.setVersion(item.version);
		view.setSize(item.size);
		view.setBadgeVisible(item.downloaded);
		if (item.downloaded)
			view.showInstall();
		else
			view.showDownload();
		view.setIndex(position);
		// A new listener per bind captures the current position, so a recycled row never reports
		// its old position.
		view.setButtonClickListener(new AdItemClickListener(this, position));
		if (!item.shown)
			handler.post(new MarkAdShownTask(this, item));
		return view;
	}

	/**
	 * 点击下载按钮
	 */
	void handleItemClick(int position)
	{
		AdItem item = (AdItem) items.get(position);
		handler.post(new MarkAdClickedTask(this, item));
		// An item already marked downloaded only records the click; no second download is queued.
		if (!item.downloaded)
			handler.post(new AdDownloadTask(this, item, new AdShownHandler(this)));
	}

	/**
	 * 缓存中有 <包名>.apk 的为已下载
	 */
	void syncItems(List list)
	{
		// Example: packageName "a.b" with id 7 checks <dataDir>/7/a.b.apk; the flag reflects only
		// whether that file exists.
		for (AdItem item : (List<AdItem>) list)
			item.downloaded = AdHelper.getCacheFile(context, item.packageName + ".apk", item.id).exists();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (bannerView.listener != null)
			bannerView.listener.onAdClick((AdItem) items.get(position));
	}
}
