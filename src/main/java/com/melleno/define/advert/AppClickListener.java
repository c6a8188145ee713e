/*
 * Acts on the detail button by the owner's app state. State 2 opens the cached apk with the
 * package-archive MIME type, state 4 launches the installed app, and any other state does nothing.
 */
package com.melleno.define.advert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 详情按钮：安装或打开
 */
class AppClickListener implements View.OnClickListener {
	final AppDownloadView owner;

	AppClickListener(AppDownloadView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		AdItem app = owner.appInfo;
		if (app.state == 2) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// This is the <dataDir>/<id>/<package>.apk name that AdDownloadCallback renames a
			// finished download to.
			intent.setDataAndType(Uri.fromFile(AdHelper.getCacheFile(owner.activity, app.packageName + ".apk", app.id)),
					"application/vnd.android.package-archive");
			owner.activity.startActivity(intent);
		} else if (app.state == 4) {
			Intent intent = AdHelper.getLaunchIntent(owner.activity, app.packageName);
			// null means the package is missing or has no launcher entry, and the tap is then
			// ignored.
			if (intent != null) {
				owner.activity.startActivity(intent);
			}
		}
	}
}
