package com.melleno.define.advert;

import android.content.Intent;
import android.util.Log;

import com.melleno.define.kz.util.AdStorage;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

/**
 * 安装完成后的处理任务
 *
 */
class InstallTask extends TimerTask{
	
	/** 包名 */
		final String fileName;
		final KR downloader;

		InstallTask(KR downloader, String fileName) {
			this.downloader = downloader;
			this.fileName = fileName;
		}

		public void run() {
			
			// Does nothing when storage holds no entry for fileName.
			AdItem app = AdStorage.find(downloader.context, fileName);
			if (app != null) {
				for (AppStateListener listener : (List<AppStateListener>) KR.appStateListeners) {
					listener.onAppAdded(app);
				}
				// A notification is shown only when a network is present and queryValue for this
				// app id returns 4 or more.
				if ((AdHelper.getNetworkInfo(downloader.context) != null)
						&& AdHelper.queryValue(AdHelper.getNetworkInfo(downloader.context), app.id, 5,false) >= 4) {
					Intent intent = AdHelper.getLaunchIntent(downloader.context, fileName);
					// An empty intent lets the notification still post when the package has no
					// launch intent.
					if (intent == null) {
						intent = new Intent();
					}

					AdNetworkUtils.showNotification(downloader.context,
							android.R.drawable.ic_menu_agenda, "安装完成",
							app.id, 16, intent, app.iconUrl, -1);
				}
				new ClickReporter(downloader.context)
						.report();
				Log.d("sample__log","installed!");
				// When prepareFile fails, the cached apk under this app's id directory is removed.
				if (!AdHelper.prepareFile(downloader.context, fileName + ".apk",
						app.id, true)) {
					new File("/data/data/" + downloader.context.getPackageName() + "/"
							+ app.id + "/" + app.packageName
							+ ".apk").delete();
				}
				AdListenerRegistry.notifyUpdated(app);
				AdStorage.save(downloader.context, app);
			}
		}
}
