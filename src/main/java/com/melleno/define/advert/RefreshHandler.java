/*
 * Ignores the message contents: every handled message calls KR.refresh with the owner and its
 * context.
 */
package com.melleno.define.advert;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新操作
 */
class RefreshHandler extends Handler {
	final KR owner;

	RefreshHandler(KR owner) {
		this.owner = owner;
		
	}

	public void handleMessage(Message message) {
		KR.refresh(this.owner, this.owner.context);
	}
}
