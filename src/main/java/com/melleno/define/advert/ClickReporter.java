/*
 * Sends one form-encoded report to the server's report path. It carries the SDK version,
 * subscriber and device ids, the manifest cooId and the build product. It blocks on the network,
 * so call it off the main thread; failures are only logged.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

/**
 * 向服务器报告安装
 */
class ClickReporter {
	final Context context;

	ClickReporter(Context context) {
		this.context = context;
	}

	void report() {
		FormEncoder encoder = new FormEncoder("");
		encoder.addParam("version", AdConfig.version);
		// Ids that are unavailable or denied arrive as empty values, because AdHelper maps both
		// cases to "".
		encoder.addParam("imsi", AdHelper.getImsi(context));
		encoder.addParam("imei", AdHelper.getImei(context));
		encoder.addParam("cooId", AdHelper.getCooId(context));
		encoder.addParam("product", Build.PRODUCT);
		try {
			AdNetworkUtils.post(AdConfig.server + "report", encoder.toBytes());
		} catch (IOException e) {
			AdLog.Logger.log("report failed: " + e);
		}
	}
}
