/*
 * Holds one process-wide list of download requests; the instance is made by the first queue call,
 * so getInstance returns null until then and callers must check for it.
 */
package com.melleno.define.kz.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载请求的队列，第一次下载前 getInstance 为 null
 */
public class StatsSender {
	private static StatsSender instance;

	/**
	 * This class only ever adds to the list. It is copy-on-write, so iterating it while queue adds
	 * never throws ConcurrentModificationException.
	 */
	private List<AdDownloadRequest> requests = new CopyOnWriteArrayList<AdDownloadRequest>();

	public static StatsSender getInstance() {
		return instance;
	}

	public static synchronized void queue(AdDownloadRequest req) {
		if (instance == null)
			instance = new StatsSender();
		instance.requests.add(req);
	}

	public List<AdDownloadRequest> getRequests() {
		return requests;
	}
}
