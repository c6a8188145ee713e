/*
 * Callbacks from the ad views to their host: an ad was tapped, or a page finished loading with a
 * tag.
 */
package com.melleno.define.advert;

/**
 * 广告界面的回调
 */
public interface AdViewListener
{
	void onAdClick(AdItem item);

	void onPageFinished(Object tag);
}
