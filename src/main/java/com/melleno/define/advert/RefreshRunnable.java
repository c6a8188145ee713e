/*
 * Copies the detail view's app state into its card's button label; it runs on whichever thread
 * posts it.
 */
package com.melleno.define.advert;

/**
 * 在详情上显示应用的状态
 */
class RefreshRunnable implements Runnable {
	final AppDownloadView owner;

	RefreshRunnable(AppDownloadView owner) {
		this.owner = owner;
	}

	public void run() {
		owner.view.setState(owner.appInfo.state);
	}
}
