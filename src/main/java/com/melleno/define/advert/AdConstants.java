package com.melleno.define.advert;

/**
 * 常量
 */
class AdConstants
{
	/** 保存广告ID的SharedPreferences，键是广告ID */
	static final String PREFS = "advert_ids";

	/** 保存各类型列表已加载数和总数的SharedPreferences */
	static final String COUNTS = "advert_counts";
}
