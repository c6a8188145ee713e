/*
 * Mutable statics for the protocol version sent in reports and the base server URL that request
 * paths such as list and report are appended to.
 */
package com.melleno.define.advert;

/**
 * 配置
 */
public class AdConfig
{
	public static String version = "1.0";

	/** 广告服务器的地址 */
	public static String server = "http://localhost:8700/";
}
