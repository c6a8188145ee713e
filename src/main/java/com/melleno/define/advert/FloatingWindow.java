/*
 * An overlay window showing download progress text above other apps. attachView adds the content,
 * and it adds the window to the WindowManager only if the window is not already shown.
 * updateProgress rewrites the text and removes the window at 100 percent.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示下载进度的悬浮窗
 */
public class FloatingWindow extends LinearLayout {
	/**
	 * Static, so every instance uses the manager from the most recently constructed window.
	 */
	static WindowManager windowManager;

	TextView contentView;
	WindowManager.LayoutParams params;
	int total;

	FloatingWindow(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		contentView = new TextView(context);
		contentView.setTextColor(Color.WHITE);
		setBackgroundColor(0xCC000000);
		// The application-overlay type needs the draw-over-other-apps permission;
		// FLAG_NOT_FOCUSABLE keeps key input, including Back, going to the window below.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
	}

	/**
	 * 放入内容并显示悬浮窗
	 */
	void attachView(View view) {
		// The parent checks keep repeated calls from adding the child or the window twice, which
		// would throw.
		if (view.getParent() == null) {
			addView(view);
		}
		if (getParent() == null) {
			windowManager.addView(this, params);
		}
	}

	/**
	 * 到 100 时移除悬浮窗
	 */
	void updateProgress(int total, int progress) {
		contentView.setText("下载中 " + progress + "%");
		if (progress >= 100 && getParent() != null) {
			windowManager.removeView(this);
		}
	}

	void setTotalSize(float size) {
		// Rounds bytes up to whole KB: 1500 bytes gives ceil(1.46) = 2, shown as " 共2K". It
		// appends, so it must run after the progress text is set.
		contentView.append(" 共" + (int) Math.ceil(size / 1024) + "K");
	}
}
