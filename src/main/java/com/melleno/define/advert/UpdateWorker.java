/*
 * A download thread that takes queued requests one at a time until none remain. next claims a
 * request by moving it from status 0 to 2 under the manager's lock. download streams it to its
 * file and reports progress. Afterwards the request's callback gets a message whose what is the
 * final status, 3 or 4.
 */
package com.melleno.define.advert;

import android.os.Message;

import com.melleno.define.kz.download.AdDownloadRequest;
import com.melleno.define.kz.download.StatsSender;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 逐个下载排队的请求
 */
class UpdateWorker extends Thread {
	final UpdateManager manager;

	UpdateWorker(UpdateManager manager) {
		this.manager = manager;
	}

	public void run() {
		AdDownloadRequest req;
		// The loop ends once no queued request is left, so a request queued after that needs
		// another worker.
		while ((req = next()) != null) {
			try {
				download(req);
				req.setStatus(3);
			} catch (IOException e) {
				// Only an IOException marks a request failed; any other exception ends the thread.
				req.setStatus(4);
			}
			Message.obtain(req.getCallback(), req.getStatus(), req).sendToTarget();
		}
	}

	/**
	 * 取下一个排队的请求并标为下载中
	 */
	private AdDownloadRequest next() {
		// Locking the shared manager makes the status check and set atomic across workers, so no
		// request is claimed twice.
		synchronized (manager) {
			for (AdDownloadRequest req : StatsSender.getInstance().getRequests()) {
				if (req.getStatus() == 0) {
					req.setStatus(2);
					return req;
				}
			}
		}
		return null;
	}

	private void download(AdDownloadRequest req) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
		InputStream in = conn.getInputStream();
		int total = conn.getContentLength();
		// Creates the per-id directory on the first download into it.
		req.getFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(req.getFile());
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			int count, progress = -1;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
				done += count;
				// A message is sent only when the whole percent changes: with a total of 200000,
				// 8192 bytes give 4 and 16384 give 8. An unknown length (-1) or 0 sends no
				// progress.
				if (total > 0 && done * 100 / total != progress) {
					progress = (int) (done * 100 / total);
					Message.obtain(req.getCallback(), 2, progress, total, req).sendToTarget();
				}
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
