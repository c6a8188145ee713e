/*
 * Runnable that calls notifyDataSetChanged on the given adapter when run.
 */
package com.melleno.define.advert;

class RefreshAdapterTask implements Runnable
{

	final AdAdapter adapter;

	RefreshAdapterTask(AdAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
