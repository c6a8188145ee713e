/*
 * Defines the SQLite database named xiaohua through SQLiteOpenHelper. When the database is first
 * created, it makes the xiaohua, historyInfo and collection tables and seeds historyInfo with one
 * row whose xid is Constants.HISTORYINFO_ID.
 */
package com.normevik.joke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normevik.joke.util.Constants;

/**
 * 创建的数据和数据表
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {
	
	//数据库名
	public static final String DB_NAME = "xiaohua";
	
	//数据库版本号
	public static final int DB_VERSION = 1;
	
	private Context context;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public DataBaseOpenHelper(Context context) {
		// The framework calls onCreate only when a database with this name does not exist yet. In
		// that fresh table, autoincrement gives the seeded historyInfo row id 1.
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	
	/**
	 * 创建数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建记录笑话的表
		db.execSQL("CREATE TABLE xiaohua (id integer primary key autoincrement, question text, answer text)");
		//创建记录摇一摇的点击到 哪个笑话的表，用字段记录
		db.execSQL("CREATE TABLE historyInfo (id integer primary key autoincrement, xid integer, info text)");
		//创建一个收藏表，用于收藏笑话
		db.execSQL("CREATE TABLE collection (id integer primary key autoincrement, question text, answer text)");
		//向历史笑话表中 插入数据，为第一次摇一摇准备
		db.execSQL("insert into historyInfo(xid) values("+Constants.HISTORYINFO_ID+")");
	}

	/**
	 * 数据库版本发生改变
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
