/*
 * Starts an AdRequestTask for the given position, using type 2 when the list is in mode 0 and 3
 * otherwise, with the list as receiver.
 */
package com.melleno.define.advert;

class AdFetchTask implements Runnable
{
	final AppListView parent;
	final int position;

	AdFetchTask(AppListView appListView, int pos)
	{
		parent = appListView;
		position = pos;
	}

	public void run()
	{
		int type;
		if (parent.mode == 0)
			type = 2;
		else
			type = 3;
		AdRequestTask requestTask = new AdRequestTask(parent.context, type, position);
		requestTask.setAppList(parent);
		requestTask.execute();
	}
}
