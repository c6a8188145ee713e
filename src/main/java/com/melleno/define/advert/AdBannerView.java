/*
 * Builds a paged ad view from two app-list pages and one web page per advert id stored in shared
 * preferences. All pages go to a ViewFlow through a PageAdapter, which opens on the stored default
 * tab. About 300 ms after construction, only the list on that tab loads its apps once. toAdvertId
 * and toAdapterIndex translate between page positions and advert ids. They rely on the lists
 * sitting at indices 0 and 1, with web pages following in the same order as advertIds.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.define.advert.AdLog.Logger;
import com.melleno.define.advert.CustomListView.PageAdapter;
import com.melleno.define.advert.CustomListView.ViewFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdBannerView extends LinearLayout
{
	private ViewFlow viewFlow;
	private Activity activity;
	private RefreshListener loadListener;

	AppListView firstList = null; // 第一个APP列表
	AppListView secondList = null; // 第二个APP列表
	AdViewListener listener;
	int currentTab; // 默认的选项卡

	private Handler handler = new Handler();

	/**
	 * Preference keys kept as strings in the order their web pages were appended, so page i maps
	 * to element i - 2.
	 */
	private List advertIds = new ArrayList();

	public AdBannerView(Activity activity)
	{
		super(activity);
		this.activity = activity;
		this.currentTab = AdHelper.getDefaultTab(this.activity);

		viewFlow = new ViewFlow(this.activity);

		firstList = new AppListView(activity, 0, this);
		secondList = new AppListView(activity, 1, this);

		ArrayList<View> mAdList = new ArrayList<View>();
		mAdList.add(firstList);
		mAdList.add(secondList);

		// Must run before the PageAdapter is built, because it appends the web pages to mAdList.
		loadAds(activity, mAdList);

		// 设置适配器
		PageAdapter appPageAdapter = new PageAdapter(mAdList);
		viewFlow.setAdapter(appPageAdapter, this.currentTab);
		viewFlow.setOnPageChangeListener(new AppPageClickListener(this));

		this.addView(viewFlow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		handler.postDelayed(new InitialLoadRunnable(this), 300L);
	}

	/**
	 * Builds the form body for one advert web page; the tag from loadAds carries isReturn=1 and
	 * the advert id ahead of the device and network parameters.
	 */
	private byte[] buildRequestBody(String tag)
	{
		FormEncoder encoder = new FormEncoder(tag);
		encoder.addParam("version", AdConfig.version); // 版本
		encoder.addParam("imsi", AdHelper.getImsi(activity));
		encoder.addParam("imei", AdHelper.getImei(activity));
		encoder.addParam("cooId", AdHelper.getCooId(activity));
		encoder.addParam("product", Build.PRODUCT);
		encoder.addParam("densityDpi", "" + AdHelper.getDensityDpi(this.activity));
		encoder.addParam("networkInfo", AdNetworkUtils.getNetworkInfo(this.activity)); // 网络环境
		return encoder.toBytes();
	}

	/**
	 * 选中指定项目
	 * 
	 * @param i
	 */
	public void selectItem(int i)
	{
		// The argument is an advert id, or 0 or 1 for the two lists, converted to a page position.
		Logger.log("bottomIndexToAdapterIndex:" + toAdapterIndex(i));
		viewFlow.setSelection(toAdapterIndex(i));
	}

	public void loadAds(Activity activity, ArrayList pages)
	{
		SharedPreferences preferences = activity.getSharedPreferences(AdConstants.PREFS, Context.MODE_PRIVATE);
		Map<String, ?> ids = preferences.getAll();
		
		// With no stored keys, only the two list pages exist.
		if (ids.size() < 1)
			return;
			
		Iterator iterator = ids.keySet().iterator();
		while (iterator.hasNext())
		{
			// Every pref key must parse as an int, or Integer.parseInt throws
			// NumberFormatException.
			String key = (String) iterator.next();
			advertIds.add(key);
			int id = Integer.parseInt(key);
			if (this.loadListener != null)
				loadListener.onRefresh();

			AdWebView mWebView = new AdWebView(this.activity);
			mWebView.load(AdHelper.decodeString("%223%235%235%158%157%158%158%210%234%233%143%204%157%208%230%230%222%163%210%157%210%214%226%158%145%210%222%212%236%230%222%165%146%219%216%218%233%161%92%196%210%225%224%230%229"), buildRequestBody("isReturn=1&id=" + id + "&"));
			// The numeric id is kept as the page tag.
			mWebView.setTag(id);

			pages.add(mWebView);
		}
	}

	/**
	 * 设置加载监听
	 * 
	 * @param listener
	 */
	public void setLoadListener(RefreshListener listener)
	{
		this.loadListener = listener;
	}

	/**
	 * 设置点击广告的回调
	 * 
	 * @param listener
	 */
	public void setListener(AdViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Example: advertIds ["17", "42"] and i = 3 gives advertIds.get(1), so 42; i of 0 or 1 passes
	 * through unchanged.
	 */
	public int toAdvertId(int i)
	{
		if (i == 0 || i == 1)
			return i;
		return Integer.parseInt((String) advertIds.get(i - 2));
	}

	/**
	 * Example: i = 42 with advertIds ["17", "42"] gives indexOf 1 plus 2, so page 3; an id not in
	 * the list gives -1 + 2 = 1, the second list.
	 */
	public int toAdapterIndex(int i)
	{
		if (i == 0 || i == 1)
			return i;
		return advertIds.indexOf(String.valueOf(i)) + 2;
	}
}
