/*
 * As a TimerTask, processes one package name. If storage holds an item for it, the task tells KR's
 * state listeners and may post a notification. It then reports through ClickReporter, removes the
 * cached APK when prepareFile fails, and finally notifies AdListenerRegistry and saves the item.
 */
package com.melleno.define.advert;

import android.app.Notification;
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
		final String packageName;
		final KR receiver;

		InstallTask(KR receiver, String packageName) {
			this.receiver = receiver;
			this.packageName = packageName;
		}

		public void run() {
			
			// Does nothing when storage holds no entry for packageName.
			AdItem app = AdStorage.find(receiver.context, packageName);
			if (app != null) {
				for (AppStateListener listener : (List<AppStateListener>) KR.appStateListeners) {
					listener.onAppAdded(app);
				}
				// The notification appears only when network info exists and queryValue for this
				// app id with argument 5 is at least 4. A null launch intent falls back to an
				// empty Intent.
				if ((AdHelper.getNetworkInfo(receiver.context) != null)
						&& AdHelper.queryValue(AdHelper.getNetworkInfo(receiver.context), app.id, 5,false) >= 4) {
					Intent intent = AdHelper.getLaunchIntent(receiver.context, packageName);
					if (intent == null) {
						intent = new Intent();
					}

					AdNetworkUtils.showNotification(receiver.context,
							android.R.drawable.ic_menu_agenda, "安装完成",
							app.id, Notification.FLAG_AUTO_CANCEL, intent, app.iconUrl, Notification.DEFAULT_ALL);
				}
				new ClickReporter(receiver.context)
						.report();
				Log.d("sample__log","installed!");
				// When prepareFile returns false, the file /data/data/<own package>/<app
				// id>/<packageName>.apk is deleted directly.
				if (!AdHelper.prepareFile(receiver.context, packageName + ".apk",
						app.id, true)) {
					new File("/data/data/" + receiver.context.getPackageName() + "/"
							+ app.id + "/" + app.packageName
							+ ".apk").delete();
				}
				AdListenerRegistry.notifyUpdated(app);
				AdStorage.save(receiver.context, app);
			}
		}
}
