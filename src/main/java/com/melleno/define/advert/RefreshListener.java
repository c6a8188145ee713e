/*
 * A no-argument callback that the host registers to hear about a load.
 */
package com.melleno.define.advert;

/**
 * 加载监听，由宿主通过 AdBannerView.setLoadListener 传入
 */
public interface RefreshListener
{
	void onRefresh();
}
