/*
 * A lazily created singleton; each startWorker call starts a new UpdateWorker.
 */
package com.melleno.define.advert;

public class UpdateManager {
	private static UpdateManager instance = null;

	public static UpdateManager getInstance() {
		if (instance == null)
			instance = new UpdateManager();
		return instance;
	}

	public void startWorker() {
		new UpdateWorker(this).start();
	}
}
