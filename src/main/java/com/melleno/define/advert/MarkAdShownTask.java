/*
 * Finds the first adapter item with the same id as the given ad, marks it shown and refreshes the
 * adapter. Nothing happens when no item matches.
 */
package com.melleno.define.advert;

import java.util.List;

class MarkAdShownTask implements Runnable
{

	final AdAdapter adapter;
	final AdItem ad;

	MarkAdShownTask(AdAdapter adapter, AdItem item)
	{
		this.adapter = adapter;
		ad = item;
	}

	public void run()
	{
		for (AdItem adItem : (List<AdItem>) adapter.items)
		{
			if (ad.id != adItem.id)
				continue;
			adItem.shown = true;
			adapter.notifyDataSetChanged();
			break;
		}

	}
}
