/*
 * Mirrors a WebView's loading state into its AdWebView host. Below 100, progress shows and updates
 * the host's bar, and at 100 it fills and hides it. The back and forward buttons are enabled to
 * match the view's history. At 100 the host's listener, if any, gets onPageFinished with the
 * host's tag.
 */
package com.melleno.define.advert;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
	final AdWebView host;

	WebViewChromeClient(AdWebView host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		host.progressBar.setMax(100);
		if (progress < 100) {
			if (host.progressBar.getVisibility() == View.GONE) {
				host.progressBar.setVisibility(View.VISIBLE);
			}
			host.progressBar.setProgress(progress);
		} else {
			host.progressBar.setProgress(100);
			host.progressBar.setVisibility(View.GONE);
		}

		if (view.canGoBack()) {
			host.enableButton(host.backButton);
		} else {
			host.disableButton(host.backButton);
		}

		if (view.canGoForward()) {
			host.enableButton(host.forwardButton);
		} else {
			host.disableButton(host.forwardButton);
		}

		if (progress == 100 && host.listener != null) {
			host.listener.onPageFinished(host.getTag());
		}
		
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}
}
