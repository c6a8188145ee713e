/*
 * A single download: source URL, target file, status code, optional tag and the Handler that
 * receives its messages. status is volatile because the worker thread changes it while other
 * threads read it.
 */
package com.melleno.define.kz.download;

import android.os.Handler;

import java.io.File;

/**
 * 一个下载请求。状态：0 排队, 2 下载中, 3 完成, 4 失败
 */
public class AdDownloadRequest {
	private String url;
	private File file;
	private volatile int status;
	private Object tag;
	private Handler callback;

	/**
	 * The worker only picks up requests whose status is 0.
	 */
	public AdDownloadRequest(String url, File file, int status) {
		this.url = url;
		this.file = file;
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** 接收进度（what 2, arg1 百分比, arg2 总字节）和结果（what 3 或 4）的 Handler */
	public Handler getCallback() {
		return callback;
	}

	public void setCallback(Handler callback) {
		this.callback = callback;
	}
}
