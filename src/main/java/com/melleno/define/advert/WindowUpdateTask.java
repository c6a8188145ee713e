/*
 * Redraws the FloatingWindow held by its FloatPositionRunnable owner: it attaches the content view
 * and shows this progress against the total. It then makes the window non-focusable and lets
 * touches outside it reach windows behind.
 */
package com.melleno.define.advert;

import android.view.WindowManager;

class WindowUpdateTask implements Runnable {

		final FloatPositionRunnable owner;
		final int progress;

		WindowUpdateTask(FloatPositionRunnable owner, int progress) {
			this.owner = owner;
			this.progress = progress;
		}

		public void run() {
			owner.window.attachView(owner.window.contentView);
			owner.window.updateProgress(owner.window.total, progress);
			owner.window.setTotalSize(owner.window.total);

			// Assignment replaces any flags set earlier rather than adding to them.
			owner.window.params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |  
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ; 
			try {
				FloatingWindow.windowManager.updateViewLayout(owner.window, owner.window.params);
			} catch (Exception e) {
			}
			
		}
	}
