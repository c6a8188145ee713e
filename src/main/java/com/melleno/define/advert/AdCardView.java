/*
 * Builds an app detail card as a vertical stack: a header row, five text lines, a screenshot and
 * an action button. Setters write straight into those child views. The two URL setters fetch
 * bitmaps on a background thread and post the result back to the view. The button label follows
 * the numeric state given to setState, and the caller supplies the click behaviour.
 */
package com.melleno.define.advert;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 应用详情
 */
public class AdCardView extends LinearLayout {
	private AppItemView header;
	private TextView subtitleView;
	private TextView categoryView;
	private TextView ratingView;
	private TextView descriptionView;
	private TextView fileCountView;
	private ImageView screenshotView;
	private Button button;

	/**
	 * The order of the addView calls sets the on-screen order: header, subtitle, category, rating,
	 * file count, description, screenshot, button. The button starts with the state-0 label.
	 */
	public AdCardView(Activity activity, String title) {
		super(activity);
		setOrientation(VERTICAL);
		header = new AppItemView(activity);
		header.setTitle(title);
		addView(header);
		subtitleView = addText(activity);
		categoryView = addText(activity);
		ratingView = addText(activity);
		fileCountView = addText(activity);
		descriptionView = addText(activity);
		screenshotView = new ImageView(activity);
		addView(screenshotView);
		button = new Button(activity);
		button.setText("下载");
		addView(button);
	}

	private TextView addText(Activity activity) {
		TextView view = new TextView(activity);
		addView(view);
		return view;
	}

	/**
	 * 在后台取图片，取到后显示为图标或截图
	 */
	private void loadImage(final String url, final boolean icon) {
		// One new thread per image, because loadBitmap does network I/O and must stay off the main
		// thread.
		new Thread() {
			public void run() {
				final Bitmap bitmap = AdNetworkUtils.loadBitmap(url);
				// A failed fetch leaves the current icon or screenshot unchanged.
				if (bitmap == null) {
					return;
				}
				// View.post runs the update on the UI thread, the only thread allowed to touch
				// header and screenshotView.
				post(new Runnable() {
					public void run() {
						if (icon) {
							header.setIcon(new BitmapDrawable(getResources(), bitmap));
						} else {
							screenshotView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	void setFileCount(int count) {
		fileCountView.setText("附加文件：" + count);
	}

	void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	void setIconUrl(String url) {
		loadImage(url, true);
	}

	void setCategory(String category) {
		categoryView.setText("分类：" + category);
	}

	void setRating(float rating) {
		// The float uses Java's default formatting, so 4.5 shows as "4.5" and 4 as "4.0".
		ratingView.setText("评分：" + rating);
	}

	void setClickListener(OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	void setVersion(String version) {
		header.setVersion(version);
	}

	void setType(String type) {
		header.setType(type);
	}

	void setSize(int size) {
		header.setSize(size);
	}

	void setDescription(String description) {
		descriptionView.setText(description);
	}

	void setScreenshotUrl(String url) {
		loadImage(url, false);
	}

	/**
	 * 按钮文字随状态：0 下载, 1 下载中, 2 安装, 4 打开
	 */
	void setState(int state) {
		// Any value other than 1, 2 and 4, including 0 and 3, gets the default label.
		switch (state) {
		case 1:
			button.setText("下载中");
			break;
		case 2:
			button.setText("安装");
			break;
		case 4:
			button.setText("打开");
			break;
		default:
			button.setText("下载");
		}
	}
}
