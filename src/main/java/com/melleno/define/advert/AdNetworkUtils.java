/*
 * Network helpers: the active connection's type name, queueing a download and starting the worker,
 * posting a notification with an optional remote large icon, fetching a bitmap, and a form-encoded
 * POST. loadBitmap, post and showNotification (which calls loadBitmap) block on the network and
 * must run off the main thread.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.melleno.define.kz.download.AdDownloadRequest;
import com.melleno.define.kz.download.StatsSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络相关的工具方法
 */
class AdNetworkUtils
{
	/**
	 * 当前网络的类型名，没有网络或类型名时为空串
	 */
	static String getNetworkInfo(Activity activity)
	{
		NetworkInfo info = AdHelper.getNetworkInfo(activity);
		return info == null || info.getTypeName() == null ? "" : info.getTypeName();
	}

	/**
	 * 排入下载队列并启动下载线程
	 */
	static void download(Context context, AdDownloadRequest req, AdDownloadCallback callback)
	{
		// The callback is set before queueing, so a worker that picks the request up at once
		// already has a target for its messages.
		req.setCallback(callback);
		StatsSender.queue(req);
		UpdateManager.getInstance().startWorker();
	}

	static void showNotification(Context context, int icon, String title, int id, int flags, Intent intent, String iconUrl, int defaults)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating a channel with an existing id does not create a second one, so it is created
		// on every call; a channel is required on API 26 and later.
		manager.createNotificationChannel(new NotificationChannel("advert", title, NotificationManager.IMPORTANCE_DEFAULT));
		Notification.Builder builder = new Notification.Builder(context, "advert").setSmallIcon(icon).setContentTitle(title)
				.setDefaults(defaults).setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
		Bitmap bitmap = loadBitmap(iconUrl);
		if (bitmap != null)
			builder.setLargeIcon(bitmap);
		Notification notification = builder.build();
		// The extra flags are ORed onto those build() already set rather than replacing them.
		notification.flags |= flags;
		manager.notify(id, notification);
	}

	/**
	 * 取图片，失败时返回 null；不可在主线程调用
	 */
	static Bitmap loadBitmap(String url)
	{
		try
		{
			InputStream in = new URL(url).openStream();
			try
			{
				// decodeStream returns null for data that is not an image, so null covers both I/O
				// and decode failures.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * POST 请求体，返回响应文本
	 */
	static String post(String url, byte[] body) throws IOException
	{
		// HttpURLConnection's getInputStream throws IOException for HTTP error statuses, so
		// callers see a non-2xx reply as an exception.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// The whole response is kept as bytes and decoded as UTF-8 only at the end, so a
		// multi-byte character split across two reads stays intact.
		while ((count = in.read(buffer)) > 0)
			text.write(buffer, 0, count);
		in.close();
		return text.toString("UTF-8");
	}
}
