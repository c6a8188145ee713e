/*
 * Holds shared constants and static helpers that lay out joke and favourite text for two
 * TextViews. The answer text is split on a two-character separator made of char 12288 twice, and
 * each piece is placed on its own line with an indent.
 */
package com.normevik.joke.util;

import android.widget.TextView;

import com.normevik.joke.db.Collection;
import com.normevik.joke.db.XiaoHua;

/**
 * 静态变量的统一保存
 */
public class Constants {
	
	public final static String TAB_NAME_COLL = "收";
	
	public final static String TAB_NAME_MAIN = "主";
	
	public static final String SHOWORHIDE = "showOrHide";
	
	public static final int SHOW = 1;
	public static final int HIDE = 0;	
	
	
	public static final int HISTORYINFO_ID = 1;
	
	public final static String QUESTION = "";
	
	public final static String ANSWER = "";
	
	
	/**
	 * 获取字符串
	 */
	public static String getInfo(XiaoHua xiaoHua){
		// For question Q and answer A+sep+B, the result is eleven spaces, Q, two newlines, then A,
		// a newline, eight spaces, B, a newline and eight spaces. A null answer returns null.
		StringBuilder sb = new StringBuilder();
		sb.append("           ");
		sb.append(xiaoHua.getQuestion()).append("\n\n");
		
		char[] car = new char[2];
		car[0] = 12288;
		car[1] = 12288;
		String str = String.valueOf(car);
		if(xiaoHua.getAnswer()!= null){
			String [] strs = xiaoHua.getAnswer().split(str);
			for(int i=0;i<strs.length;i++){
				String s = strs[i];
				sb.append(s).append("\n");
				sb.append("        ");
			}
			return sb.toString();
		}
		return null;
	}
	
	
	/**
	 * 收藏中获取字符串
	 */
	public static CharSequence getInfoColl(String str){
		StringBuilder sb = new StringBuilder();
		char[] car = new char[2];
		car[0] = 12288;
		car[1] = 12288;
		String str1 = String.valueOf(car);
		if(str!= null){
			String [] strs = str.split(str1);
			for(int i=0;i<strs.length;i++){
				String s = strs[i];
				// Empty pieces from adjacent separators add only the indent, with no newline.
				// split also drops trailing empty pieces.
				if(!s.equals("")){
					sb.append(s).append("\n");
					sb.append("        ");
				}else{
					sb.append("        ");
				}
			}
			return sb.toString();
		}
		return null;
	}
	
	/**
	 * 设置收藏文本
	 */
	public static void setCollTextView(Collection coll, TextView tv1, TextView tv2){
		tv1.setText(coll.getQuestion());
		CharSequence info = Constants.getInfoColl(coll.getAnswer());
		tv2.setText(info);
	}
	
	/**
	 * 设置笑话文本
	 */
	public static void setXiaoHuaTextView(XiaoHua xiaohua, TextView tv1, TextView tv2){
		tv1.setText(xiaohua.getQuestion());
		// Uses getInfoColl rather than getInfo, so the question appears only in tv1, without the
		// leading spaces.
		CharSequence info = Constants.getInfoColl(xiaohua.getAnswer());
		tv2.setText(info);
	}
}
