/*
 * Loads apps once into the list on the banner's current tab: the second list when the tab is 1,
 * the first list for any other value.
 */
package com.melleno.define.advert;

class InitialLoadRunnable implements Runnable
{

	final AdBannerView owner;

	InitialLoadRunnable(AdBannerView bannerView)
	{
		owner = bannerView;
	}

	@Override
	public void run()
	{
		if (owner.currentTab == 1)
		{
			owner.secondList.loadAppsOnce();
		}
		else
		{
			owner.firstList.loadAppsOnce();
		}
	}

}
