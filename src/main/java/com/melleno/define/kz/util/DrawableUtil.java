/*
 * Loads assets/advert/<id>.png as a Drawable and closes the stream either way; a missing or
 * unreadable asset gives null instead of an exception.
 */
package com.melleno.define.kz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 取 assets/advert 下的图片
 */
public class DrawableUtil {
	public static Drawable getDrawable(Context context, int id) {
		try {
			InputStream in = context.getAssets().open("advert/" + id + ".png");
			try {
				return Drawable.createFromStream(in, null);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
