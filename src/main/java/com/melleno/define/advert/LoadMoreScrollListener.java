/*
 * Loads the next page once a list is scrolled to its last row. It records each scroll state and
 * ignores scroll events while idle or while a load runs. Mode 0 compares AdHelper's loaded and
 * total counts, and mode 1 the "other" counts. More is loaded only while the loaded count is below
 * the total.
 */
package com.melleno.define.advert;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{

	final AppListView holder;

	LoadMoreScrollListener(AppListView controller)
	{
		holder = controller;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (holder.loading || holder.scrollState == SCROLL_STATE_IDLE)
			return;
		// Passes only when the last visible row is the last row, e.g. first 10, visible 5, total
		// 15.
		if (firstVisibleItem + visibleItemCount - 1 != totalItemCount - 1)
			return;
		// The footer is hidden on reaching the end even when nothing more loads, including for
		// modes other than 0 and 1.
		holder.footer.setVisibility(View.GONE);
		switch (holder.mode)
		{
		case 0:
			int localCount = AdHelper.getLoadedCount(holder.context);
			int totalCount = AdHelper.getTotalCount(holder.context);
			if (localCount >= totalCount)
				break;
			holder.loadMore();
			break;
		case 1:
			int countOther = AdHelper.getLoadedCountOther(holder.context);
			int totalCountOther = AdHelper.getTotalCountOther(holder.context);
			if (countOther >= totalCountOther)
				break;
			holder.loadMore();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState)
	{
		holder.scrollState = scrollState;
	}
}
