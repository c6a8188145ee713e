/*
 * A process-wide static list of app event listeners, which notifyUpdated calls in registration
 * order. Copy-on-write lets a listener be added during a notification without a
 * ConcurrentModificationException; the loop already running does not see the new listener.
 */
package com.melleno.define.advert;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用状态监听的登记
 */
class AdListenerRegistry {
	private static List<AppEventListener> listeners = new CopyOnWriteArrayList<AppEventListener>();

	static void addListener(AppEventListener listener) {
		listeners.add(listener);
	}

	static void notifyUpdated(AdItem app) {
		for (AppEventListener listener : listeners) {
			listener.onUpdated(app);
		}
	}
}
