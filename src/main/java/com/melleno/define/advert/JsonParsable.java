/*
 * Contract for objects filled from the JSON object stored under their getType key in a response.
 */
package com.melleno.define.advert;

import org.json.JSONObject;

/**
 * 可从JSON解析的对象，getType是它在返回结果中的键
 */
interface JsonParsable
{
	String getType();

	void parse(JSONObject json);
}
