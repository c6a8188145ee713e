/*
 * On any message, marks the detail view's app as installable (state 2) and posts a refresh of its
 * button label; the message content is not read.
 */
package com.melleno.define.advert;

import android.os.Handler;
import android.os.Message;

/**
 * 应用本身下载完成后改为可安装
 */
class AppViewHandler extends Handler {
	final AppDownloadView owner;

	AppViewHandler(AppDownloadView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		owner.appInfo.state = 2;
		post(new RefreshRunnable(owner));
	}
}
