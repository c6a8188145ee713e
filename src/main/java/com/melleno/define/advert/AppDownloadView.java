/*
 * Shows a full-screen card for one advertised app, downloads its main file and any extra files
 * into a cache tied to the app id, and keeps appInfo.state in step with what is on the device. The
 * constructor queues the downloads, builds the card, checks the current state, then registers with
 * AdListenerRegistry. Each listener callback ignores other app ids, sets the state and posts a
 * refresh through the handler.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.define.kz.download.AdDownloadRequest;
import com.melleno.define.kz.download.StatsSender;

import java.io.File;
import java.util.List;

public class AppDownloadView implements AppEventListener {
	Activity activity;
	AdItem appInfo;
	AdCardView view;
	int fileCount = 0;

	private boolean autoInstall;

	public AppDownloadView(Activity context, AdItem appInfo, boolean autoInstall) {
		this.activity = context;
		this.appInfo = appInfo;
		this.autoInstall = autoInstall;

		// 处理下载
		downloadCallback = new AdDownloadCallback(context, appInfo, handler);
		// Cache names are the last URL segment plus ".dat"; for example ".../game.apk" becomes
		// "game.apk.dat", the suffix checkInstallState searches for.
		String fileName = appInfo.downloadUrl.substring(appInfo.downloadUrl.lastIndexOf("/") + 1) + ".dat";
		AdDownloadRequest downloadRequest = new AdDownloadRequest(appInfo.downloadUrl,
				AdHelper.getCacheFile(context, fileName, appInfo.id), 0);
		downloadRequest.setTag(-1);
		AdNetworkUtils.download(context, downloadRequest, downloadCallback);

		String[] extraUrls = AdHelper.splitString(appInfo.extraUrls, ";");

		// fileCount stays 0 when splitString returns null, so no extra downloads start; it is set
		// before initView, which hands it to the card.
		if (extraUrls != null) {
			fileCount = extraUrls.length;
		}

		initView();

		for (int i = 0; i < fileCount; i++) {

			fileName = extraUrls[i].substring(extraUrls[i].lastIndexOf("/") + 1) + ".dat";
			downloadRequest = new AdDownloadRequest(extraUrls[i], AdHelper.getCacheFile(context, fileName, appInfo.id), 0);
			downloadRequest.setTag(i);
			AdNetworkUtils.download(this.activity, downloadRequest, downloadCallback);
		}
		checkInstallState();
		AdListenerRegistry.addListener(this);
	}

	View.OnClickListener clickListener = new AppClickListener(this);
	/**
	 * Field initializers run before the constructor body, so handler and clickListener are already
	 * set when the constructor passes them on.
	 */
	private Handler handler = new AppViewHandler(this);

	private AdDownloadCallback downloadCallback;

	/**
	 * Takes the second-to-last path segment as the app id, so "/x/17/game.apk.dat" gives 17; a
	 * non-numeric segment or a path that is too short gives -1.
	 */
	private int parseAppId(AdDownloadRequest downloadRequest) {

		String[] strings = downloadRequest.getFile().getAbsolutePath().split("/");
		int appId = -1;
		try {
			// 取倒数第二个
			appId = Integer.parseInt(strings[strings.length - 2]);

		} catch (Exception e) {
		}
		return appId;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		view = new AdCardView(activity, appInfo.title);
		view.setFileCount(fileCount);
		view.setSubtitle(appInfo.subtitle);
		view.setIconUrl(appInfo.iconUrl);
		view.setCategory(appInfo.category);
		view.setRating(appInfo.rating);
		view.setClickListener(clickListener);
		view.setVersion(appInfo.version);
		view.setType(appInfo.type);
		view.setSize(appInfo.size);
		view.setDescription(appInfo.description);
		view.setScreenshotUrl(appInfo.screenshotUrl);
	}

	private void refreshView() {
		this.handler.post(new RefreshRunnable(this));
	}

	/**
	 * Checks in order and stops at the first hit. An installed package with this name sets 4, a
	 * cached "<packageName>.apk" sets 2, and a StatsSender request with status 2, a file ending in
	 * "apk.dat" and this app's id sets 1. With no hit, the state and the view stay as they are.
	 */
	private void checkInstallState() {

		PackageManager manager = activity.getPackageManager();
		List<PackageInfo> packages = manager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (appInfo.packageName.equals(packageInfo.packageName)) {
				appInfo.state = 4;
				refreshView();
				return;
			}
		}
		File apkFile = AdHelper.getCacheFile(activity, appInfo.packageName + ".apk", appInfo.id);
		if (apkFile != null && apkFile.exists()) {
			appInfo.state = 2;
			refreshView();
			return;
		}
		StatsSender sender = StatsSender.getInstance();
		if (sender != null) {

			List<AdDownloadRequest> requests = sender.getRequests();
			for (AdDownloadRequest downloadRequest : requests) {
				if (((downloadRequest.getStatus() == 2) && downloadRequest.getFile().getAbsolutePath().endsWith("apk.dat"))) {
					int appId = parseAppId(downloadRequest);
					if (appInfo.id != appId) {
						continue;
					}
					appInfo.state = 1;
					refreshView();
					return;
				}
			}
		}
	}

	protected void showView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		activity.setContentView(view, params);

	}

	@Override
	public void onInstalled(AdItem app) {
		if (app.id == appInfo.id) {
			appInfo.state = 0;
			refreshView();
		}

	}

	/**
	 * Returns the card's result, so the activity learns whether the key was consumed.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return view.onKeyDown(keyCode, event);
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void onRemoved(AdItem app) {
		if (app.id == appInfo.id) {
			appInfo.state = 1;
			refreshView();
		}		
	}

	@Override
	public void onDownloaded(AdItem app) {		
		if (app.id == appInfo.id) {
			appInfo.state = 2;
            refreshView();
		}
	}

	@Override
	public void onUpdated(AdItem app) {		
		if (app.id == appInfo.id) {
			appInfo.state = 4;
            refreshView();
		}
	}

}
