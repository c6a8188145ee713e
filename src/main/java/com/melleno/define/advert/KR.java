/*
 * A broadcast receiver for package events. It keeps the context and the package name from the
 * intent's data Uri, then hands off through a RefreshHandler message. refresh schedules an
 * InstallTask for that package right away on a daemon Timer thread. appStateListeners is the
 * static list that AppListView adds itself to.
 */
package com.melleno.define.advert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 应用安装完成的广播
 */
public class KR extends BroadcastReceiver {
	static List appStateListeners = new ArrayList();

	Context context;
	private String packageName;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// For package broadcasts the data is a package: Uri, so the scheme-specific part is the
		// bare package name.
		packageName = intent.getData().getSchemeSpecificPart();
		new RefreshHandler(this).sendEmptyMessage(0);
	}

	static void refresh(KR owner, Context context) {
		// The daemon timer never keeps the process alive; a delay of 0 runs the task at once on
		// the timer's own thread.
		new Timer(true).schedule(new InstallTask(owner, owner.packageName), 0L);
	}
}
