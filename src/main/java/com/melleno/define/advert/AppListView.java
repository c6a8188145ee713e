/*
 * A paged list of apps. It loads its first page once, on demand, and later pages through the
 * footer and scroll listeners. Each load appends to the adapter's items, and the stored loaded and
 * total counts decide whether the footer stays visible. It adds itself to KR's static listener
 * list, and onAppAdded posts an adapter resync.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

/**
 * 应用列表，mode 0 取类型 2，mode 1 取类型 3
 */
public class AppListView extends ListView implements AppListListener, AppStateListener
{
	Activity context;
	int mode;
	/**
	 * True from loadMore until onAppsLoaded.
	 */
	boolean loading;
	int scrollState;
	TextView footer;

	private AdAdapter adapter;
	private boolean started;
	private Handler handler = new Handler();

	AppListView(Activity context, int mode, AdBannerView bannerView)
	{
		super(context);
		this.context = context;
		this.mode = mode;
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setOnClickListener(new LoadMoreClickListener(this));
		footer.setVisibility(GONE);
		// isSelectable is false, so the footer never reaches the item click listener; its own
		// click listener handles loading.
		addFooterView(footer, null, false);
		adapter = new AdAdapter(context, bannerView);
		setAdapter(adapter);
		setOnItemClickListener(adapter);
		setOnScrollListener(new LoadMoreScrollListener(this));
		KR.appStateListeners.add(this);
	}

	/**
	 * 只在第一次调用时加载
	 */
	void loadAppsOnce()
	{
		if (started)
			return;
		started = true;
		loadMore();
	}

	void loadMore()
	{
		loading = true;
		// The current item count is the offset, so each load continues after the items already
		// shown.
		new AdFetchTask(this, adapter.items.size()).run();
	}

	@Override
	public void onAppsLoaded(AdItem[] appInfos, int position)
	{
		// Even an empty array from a failed fetch is appended, which simply ends the loading
		// state.
		Collections.addAll(adapter.items, appInfos);
		loading = false;
		handler.post(new NotifyDataChangedTask(adapter));
		// Mode 0 reads the type-2 counters and mode 1 the type-3 ones; 30 loaded of 45 total keeps
		// the footer visible, while 45 of 45 hides it.
		int loaded = mode == 0 ? AdHelper.getLoadedCount(context) : AdHelper.getLoadedCountOther(context);
		int total = mode == 0 ? AdHelper.getTotalCount(context) : AdHelper.getTotalCountOther(context);
		footer.setText("加载更多");
		footer.setVisibility(loaded < total ? VISIBLE : GONE);
	}

	@Override
	public void onAppAdded(AdItem app)
	{
		handler.post(new AdapterSyncTask(adapter));
	}
}
