/*
 * Callback that receives a loaded array of ad items together with a position.
 */
package com.melleno.define.advert;

	/**
	 * 列表加载完成时
	 */
	public interface AppListListener {
		void onAppsLoaded(AdItem[] appInfos, int position);
	}
