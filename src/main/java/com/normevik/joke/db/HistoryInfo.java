/*
 * Holds one historyInfo row as plain fields (id, xid and info), with getters and setters that do
 * no checks.
 */
package com.normevik.joke.db;

/**
 * 历史记录的显示
 */
public class HistoryInfo {

	private int id;
	private int xid;
	private String info;
	
	/**
	 * The fields keep their Java defaults: 0, 0 and null.
	 */
	public HistoryInfo() {
	}

	public HistoryInfo(int id, int xid, String info) {
		this.id = id;
		this.xid = xid;
		this.info = info;
	}
	
	
	/**
	 * Leaves id at its default value of 0.
	 */
	public HistoryInfo(int xid, String info) {
		this.xid = xid;
		this.info = info;
	}
	
	
	public int getId() {
		return id;
	}
	public String getInfo() {
		return info;
	}
	public int getXid() {
		return xid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setXid(int xid) {
		this.xid = xid;
	}
	
	
}
