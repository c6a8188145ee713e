/*
 * Builds an application/x-www-form-urlencoded body that starts with the constructor's tag,
 * followed by URL-encoded key=value pairs, each ending with '&'.
 */
package com.melleno.define.advert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接表单格式的请求体
 */
class FormEncoder
{
	private StringBuilder body;

	FormEncoder(String tag)
	{
		body = new StringBuilder(tag);
	}

	void addParam(String key, String value)
	{
		try
		{
			// Only values are encoded, so keys must already be URL-safe; type 2 and position 20
			// give "type=2&position=20&", trailing '&' included.
			body.append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	byte[] toBytes()
	{
		try
		{
			return body.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
