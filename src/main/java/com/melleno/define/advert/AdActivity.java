/*
 * Hosts the recommendation screen. The banner view is the first content, and tapping an ad builds
 * a download view for that item and shows it. Key presses go to the download view first. Back from
 * it drops the download view and puts back the same banner instance, so the banner is not rebuilt.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melleno.define.advert.AdLog.Logger;

/**
 * 应用推荐
 */
public class AdActivity extends Activity implements AdViewListener
{
	private AdBannerView bannerView;
	private AppDownloadView downloadView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bannerView = new AdBannerView(this);
		bannerView.setListener(this);
		setContentView(bannerView);
	}

	@Override
	public void onAdClick(AdItem item)
	{
		downloadView = new AppDownloadView(this, item, true);
		downloadView.showView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Keys are only intercepted while a download view exists; otherwise default handling
		// applies, such as Back finishing the activity.
		if (downloadView != null)
		{
			if (downloadView.handleKeyDown(keyCode, event))
				return true;
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				// 从详情返回列表
				downloadView = null;
				setContentView(bannerView);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageFinished(Object tag)
	{
		Logger.log("onPageFinished advertId:" + tag);
	}
}
