/*
 * Callbacks for an app's installed, removed, downloaded and updated events, plus a priority value
 * for each listener.
 */
package com.melleno.define.advert;

/**
 * 应用状态变化的监听
 */
interface AppEventListener {
	void onInstalled(AdItem app);

	void onRemoved(AdItem app);

	void onDownloaded(AdItem app);

	void onUpdated(AdItem app);

	int getPriority();
}
