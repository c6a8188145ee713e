/*
 * Runnable that calls notifyDataSetChanged on the given adapter when run.
 */
package com.melleno.define.advert;

class NotifyDataChangedTask implements Runnable
{

	final AdAdapter adapter;

	NotifyDataChangedTask(AdAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
