/*
 * Reads and writes jokes, a history record and saved favourites through the single SQLiteDatabase
 * opened in the constructor. Each method runs one SQL statement with bound parameters. Queries
 * step through a cursor, build XiaoHua, HistoryInfo or Collection objects or read a count, and
 * then close the cursor. Every call needs that database to still be open, so closedDb has to come
 * after all other use.
 */
package com.normevik.joke.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的综合操作
 */
public class DataXiaoHuaService {

	private DataBaseOpenHelper dbOpenHelper;
	
	private Context context;
	
	private SQLiteDatabase db;
	
	/**
	 * Every query here runs on the database from SDCardDataBase, not on dbOpenHelper. If
	 * openDatabase fails, its SQLException is thrown from here.
	 */
	public DataXiaoHuaService(Context context){
		this.context = context;
		//保存笑话的数据
		this.dbOpenHelper = new DataBaseOpenHelper(context);
		//笑话的数据
		this.db = new SDCardDataBase(context).openDatabase();
	}
	
	/**
	 * 关闭SQLite
	 */
	public void closedDb(){
		// db is assigned only in the constructor, so after this call the service has no open
		// database and a new instance is needed.
		if(db != null) db.close();
	}
	
	/**
	 * 向数据库增加一条笑话记录
	 * @param xiaoHua
	 */
	public void saveXiaoHua(XiaoHua xiaoHua){
		String sql = "insert into xiaohua(question, answer) values(?, ?)";
		// Bound parameters store quotes and other SQL characters in the text exactly as they are.
		this.db.execSQL(sql, new Object[]{xiaoHua.getQuestion(), xiaoHua.getAnswer()});
	}
	
	/**
	 * 通过id，更新主要内容id的值
	 * @param xid
	 * @param id
	 */
	public void updateHistoryInfoById(int xid, int id){
		String sql = "UPDATE historyInfo SET xid=? WHERE id=?";
		// Arguments bind in placeholder order, xid first and then id. If no row has that id,
		// nothing changes and no error is raised.
		this.db.execSQL(sql, new Object[]{xid, id});
	}
	
	/**
	 * 通过id值，查找xiaohua表中的数据
	 * @param xid
	 */
	public XiaoHua getXiaoHuaId(int xid){
		String sql = "select * from xiaohua where id=?";
		Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(xid)});
		// Stays null when no row matches. id is the primary key, so at most one row comes back.
		XiaoHua xiaoHua = null;
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String question = cursor.getString(cursor.getColumnIndex("question"));
			String answer = cursor.getString(cursor.getColumnIndex("answer"));
			xiaoHua = new XiaoHua(id, question, answer);
			if(cursor != null) cursor.close();
		}
		if(cursor != null) cursor.close();
		return xiaoHua;
	}
	
	/**
	 * 通过id，找到历史记录
	 */
	public HistoryInfo getHistoryInfoById(int id){
		String sql = "select * from historyInfo where id=?";
		Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(id)});
		// Unlike getXiaoHuaId, a missing row yields an empty HistoryInfo with id 0, xid 0 and info
		// null rather than null.
		HistoryInfo his = new HistoryInfo();
		while(cursor.moveToNext()){
			int Hid = cursor.getInt(cursor.getColumnIndex("id"));
			int xid = cursor.getInt(cursor.getColumnIndex("xid"));
			String info = cursor.getString(cursor.getColumnIndex("info"));
			his = new HistoryInfo(Hid, xid, info);
			if(cursor != null)cursor.close();
		}
		if(cursor != null)cursor.close();
		return his;
	}
	
	/**
	 * 统计一共有多少 个数据
	 */
	public int countXiaoHua(){
		String sql = "select count(*) from xiaohua";
		Cursor cursor = this.db.rawQuery(sql, null);
		// count(*) returns one row, so the loop reads it once; the 0 default remains only if the
		// cursor is empty.
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		if(cursor != null) cursor.close();
		return count;
	}
	
	/**
	 * 向收藏记录中增加一条记录
	 * @param collection
	 */
	public void saveCollection(Collection collection){
		String sql = "insert into collection(question, answer) values(?, ?)";
		this.db.execSQL(sql, new Object[]{collection.getQuestion(), collection.getAnswer()});
	}
	
	/**
	 * 获取收藏表中所有数据
	 */
	public List findCollection(){
		// An empty table gives an empty list. There is no ORDER BY, so rows come in whatever order
		// SQLite returns.
		List<Collection> lists = new ArrayList<Collection>();
		String sql = "select * from collection";
		Cursor cursor = this.db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String question = cursor.getString(cursor.getColumnIndex("question"));
			String answer = cursor.getString(cursor.getColumnIndex("answer"));
			Collection coll = new Collection(id, question, answer);
			lists.add(coll);
		}
		if(cursor != null) cursor.close();
		return lists;
	}
	
	/**
	 * 从收藏表中找到符合条件的 个数
	 * @param collection
	 */
	public int countCollByAll(Collection collection){
		// Counts rows whose question and answer both match. saveCollection adds rows without this
		// check and the table has no unique constraint, so a result above 0 means the pair is
		// already stored.
		String sql = "select count(*) from collection where question=? and answer=?";
		Cursor cursor = this.db.rawQuery(sql, new String[]{collection.getQuestion(),collection.getAnswer()});
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		if(cursor != null) cursor.close();
		return count;
	}
	
	/**
	 * 统计收藏表中有 多少个数据
	 */
	public int countCollection(){
		String sql = "select count(*) from collection";
		Cursor cursor = this.db.rawQuery(sql, null);
		int count = 0;
		while(cursor.moveToNext()){
			count = cursor.getInt(0);
		}
		if(cursor != null) cursor.close();
		return count;
	}
	
	/**
	 * 根据id 删除一条收藏数据
	 * @param id
	 */
	public void delCollectionByID(int id){
		String sql = "DELETE FROM collection WHERE id=?";
		// Deleting an id that is not present affects no rows and raises no error.
		this.db.execSQL(sql, new Object[]{id});
	}
}
