/*
 * Reads an API reply from a JSON object: key "a" fills resultCode and key "b" fills description,
 * and -1 or null stays when a key is absent or null.
 */
package com.melleno.define.advert;

import org.json.JSONObject;

/**
 * 访问API结果
 */
class ApiResult implements JsonParsable {
	/** 返回代码 */
	public int resultCode = -1;
	/** 返回描述 */
	public String description;

	@Override
	public String getType() {
		return "d";
	}

	@Override
	public void parse(JSONObject obj) {
		try {
			resultCode = obj.isNull("a") ? -1 : obj.getInt("a");
			description = obj.isNull("b") ? null : obj.getString("b");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		return "Result [resultCode=" + this.resultCode + ", description=" + this.description + "]";
	}
}
