/*
 * Footer click handler that does nothing while the list is loading. Otherwise it shows "正在加载" on
 * the clicked view and loads more. The view must be a TextView, or the cast fails.
 */
package com.melleno.define.advert;

import android.view.View;
import android.widget.TextView;

class LoadMoreClickListener implements View.OnClickListener
{

	final AppListView holder;

	LoadMoreClickListener(AppListView controller)
	{
		holder = controller;
	}

	@Override
	public void onClick(View view)
	{
		if (holder.loading)
			return;
		((TextView) view).setText("正在加载");
		holder.loadMore();
	}
}
