/*
 * Downloads an ad's file into the cache, but only while external storage is mounted, naming it
 * after the download URL. The callback created here is stored on the adapter, replacing any
 * earlier one, and is given the handler for reporting back.
 */
package com.melleno.define.advert;

import android.os.Environment;
import android.os.Handler;

import com.melleno.define.kz.download.AdDownloadRequest;

class AdDownloadTask implements Runnable
{

	final AdAdapter adapter;
	final AdItem ad;
	final Handler handler;

	AdDownloadTask(AdAdapter adapter, AdItem item, Handler callbackHandler)
	{
		this.adapter = adapter;
		ad = item;
		handler = callbackHandler;
	}

	public void run()
	{
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			String fileName = ad.downloadUrl.substring(ad.downloadUrl.lastIndexOf("/") + 1) + ".dat";
			AdDownloadRequest req = new AdDownloadRequest(ad.downloadUrl, AdHelper.getCacheFile(adapter.context, fileName, ad.id), 0);
			req.setTag(ad.id);
			adapter.downloadCallback = new AdDownloadCallback(adapter.context, ad, handler);
			AdNetworkUtils.download(adapter.context, req, adapter.downloadCallback);
		}
	}
}
