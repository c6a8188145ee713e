/*
 * Fills list header settings from a JSON object with single-letter keys: "a" list style, "b" app
 * count, "c" app int type. Missing or null keys give 0. A read failure is printed and leaves
 * fields not yet read unchanged.
 */
package com.melleno.define.advert;

import org.json.JSONObject;

class AdHeader implements JsonParsable
{
	public int listStyle;
	public int appCount;
	public int appIntType;

	@Override
	public String getType()
	{
		return "c";
	}

	@Override
	public void parse(JSONObject json)
	{
		if (json != null)
		{
			try
			{
				this.listStyle = json.isNull("a") ? 0 : json.getInt("a");
				this.appCount = json.isNull("b") ? 0 : json.getInt("b");
				this.appIntType = json.isNull("c") ? 0 : json.getInt("c");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString()
	{
		return "AdHeader [listStyle=" + listStyle + ", appCount=" + appCount + ", appIntType=" + appIntType + "]";
	}
}
