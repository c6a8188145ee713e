/*
 * Re-synchronises the adapter with its own item list through syncItems, then notifies that the
 * data changed.
 */
package com.melleno.define.advert;

class AdapterSyncTask implements Runnable
{

	final AdAdapter adapter;

	AdapterSyncTask(AdAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void run()
	{
		adapter.syncItems(adapter.items);
		adapter.notifyDataSetChanged();
	}
}
