/*
 * Carries one progress value to the main thread by posting a WindowUpdateTask built from this
 * runnable and that value.
 */
package com.melleno.define.advert;

import android.os.Handler;
import android.os.Looper;

/**
 * 把进度交给主线程；悬浮窗未显示时它自己的 post() 不会执行
 */
class FloatPositionRunnable implements Runnable {
	final FloatingWindow window;
	final int progress;

	FloatPositionRunnable(FloatingWindow window, int progress) {
		this.window = window;
		this.progress = progress;
	}

	public void run() {
		// A Handler on the main looper lets this be called from any thread.
		new Handler(Looper.getMainLooper()).post(new WindowUpdateTask(this, progress));
	}
}
