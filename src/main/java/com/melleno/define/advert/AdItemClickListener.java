/*
 * Click listener bound to one position that forwards each click to the adapter's handleItemClick
 * with that position.
 */
package com.melleno.define.advert;

import android.view.View;

class AdItemClickListener implements View.OnClickListener
{

	final AdAdapter adapter;
	final int position;

	AdItemClickListener(AdAdapter adapter, int pos)
	{
		this.adapter = adapter;
		this.position = pos;
	}

	public void onClick(View view)
	{
		adapter.handleItemClick(position);
	}
}
