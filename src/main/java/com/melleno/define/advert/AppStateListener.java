/*
 * Callback for an app being added; AppListView implements it to resync its items.
 */
package com.melleno.define.advert;

/**
 * 应用安装完成时
 */
interface AppStateListener {
	void onAppAdded(AdItem app);
}
