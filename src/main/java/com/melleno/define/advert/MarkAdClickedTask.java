/*
 * Finds the first adapter item with the same id as the given ad, marks it clicked and refreshes
 * the adapter. Nothing happens when no item matches.
 */
package com.melleno.define.advert;

import java.util.List;

class MarkAdClickedTask implements Runnable
{

	final AdAdapter adapter;
	final AdItem ad;

	MarkAdClickedTask(AdAdapter adapter, AdItem item)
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
			adItem.clicked = true;
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
