/*
 * For each message, reads "advertId" from its data (0 if absent). It then marks the first adapter
 * item with that id as downloaded and refreshes the adapter. An id matching no item changes
 * nothing.
 */
package com.melleno.define.advert;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AdShownHandler extends Handler
{

	final AdAdapter adapter;

	AdShownHandler(AdAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void handleMessage(Message message)
	{
		int advertId = message.getData().getInt("advertId");
		for (AdItem adItem : (List<AdItem>) adapter.items)
		{
			if (advertId != adItem.id)
				continue;
			adItem.downloaded = true;
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
