/*
 * Maps pager selection to lazy loading: page 0 starts the first list and page 1 the second, and
 * loadAppsOnce makes repeated selections do nothing.
 */
package com.melleno.define.advert;

/**
 * 翻到列表页时加载该列表
 */
class AppPageClickListener
{
	final AdBannerView owner;

	AppPageClickListener(AdBannerView owner)
	{
		this.owner = owner;
	}

	void onPageSelected(int i)
	{
		if (i == 0)
			owner.firstList.loadAppsOnce();
		else if (i == 1)
			owner.secondList.loadAppsOnce();
	}
}
