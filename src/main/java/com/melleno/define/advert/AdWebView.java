/*
 * Shows ad web content: a horizontal progress bar, back and forward buttons, and a WebView filling
 * the remaining height. Pages are loaded by POSTing a body to a URL. If the hosting activity
 * implements AdViewListener, it becomes the listener. The chrome client is given this view, and
 * enableButton and disableButton toggle the navigation buttons.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 显示广告网页
 */
public class AdWebView extends LinearLayout {
	ProgressBar progressBar;
	WebView webView;
	Button backButton;
	Button forwardButton;
	AdViewListener listener;

	public AdWebView(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
		// An activity that does not implement AdViewListener leaves listener null, so its users
		// must null-check.
		if (activity instanceof AdViewListener) {
			listener = (AdViewListener) activity;
		}
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout buttons = new LinearLayout(activity);
		backButton = new Button(activity);
		backButton.setText("后退");
		forwardButton = new Button(activity);
		forwardButton.setText("前进");
		buttons.addView(backButton);
		buttons.addView(forwardButton);
		addView(buttons);

		webView = new WebView(activity);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// A height of 0 with weight 1 makes the WebView take all the space left after the bar and
		// the buttons.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.goBack();
			}
		});
		forwardButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.goForward();
			}
		});
		// Both buttons start disabled because there is no history yet.
		disableButton(backButton);
		disableButton(forwardButton);
	}

	public void load(String url, byte[] body) {
		webView.postUrl(url, body);
	}

	void enableButton(Button button) {
		button.setEnabled(true);
	}

	void disableButton(Button button) {
		button.setEnabled(false);
	}
}
