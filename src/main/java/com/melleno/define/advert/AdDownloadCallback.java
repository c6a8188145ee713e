/*
 * Receives the worker's messages for one download on the looper this handler was created on. A
 * progress message (what 2) creates the floating window the first time and forwards the
 * percentage. A completion message (what 3) for this item's own URL renames the file to the
 * package's apk name, saves the item and sends the given handler a message carrying the ad id.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melleno.define.kz.download.AdDownloadRequest;
import com.melleno.define.kz.util.AdStorage;

import java.io.File;

/**
 * 处理 UpdateWorker 的下载进度和结果
 */
class AdDownloadCallback extends Handler
{
	final Context context;
	final AdItem item;
	final Handler handler;
	FloatingWindow window;

	AdDownloadCallback(Context context, AdItem item, Handler handler)
	{
		this.context = context;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg)
	{
		AdDownloadRequest req = (AdDownloadRequest) msg.obj;
		if (msg.what == 2)
		{
			if (window == null)
				window = new FloatingWindow(context);
			window.total = msg.arg2;
			new FloatPositionRunnable(window, msg.arg1).run();
		}
		else if (msg.what == 3 && item.downloadUrl.equals(req.getUrl()))
		{
			// 应用本身下载完成：.dat 改名为 <包名>.apk
			req.getFile().renameTo(new File(req.getFile().getParentFile(), item.packageName + ".apk"));
			AdStorage.save(context, item);
			Message message = handler.obtainMessage();
			message.getData().putInt("advertId", item.id);
			handler.sendMessage(message);
		}
	}
}
