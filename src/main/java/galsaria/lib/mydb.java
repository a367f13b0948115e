/*
 * Static helpers that open, close, delete and query SQLite database files by path. The update,
 * query and column helpers each open their own connection and close it before returning, so
 * callers hold none. A locked-database failure is swallowed by execUpdate and makes execQuery
 * return null.
 */
package galsaria.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import java.io.File;

public class mydb {
	static WordLearningApp glb = new WordLearningApp();

	private static mydb mInstance = new mydb();

	private final static String Master_table = "sqlite_master";

	private mydb() {
	}

	public static mydb getInstance() {
		return mInstance;
	}

	public static SQLiteDatabase openDB(String path) {
		SQLiteDatabase db = null;
		// An existing file is opened read-write and a missing one is created, so a wrong path
		// yields a new empty database rather than an error.
		if ((new File(path)).exists()) {
			db = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);
		} else {
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		return db;
	}

	public static void closeDB(SQLiteDatabase db) {
		db.close();
	}

	public static boolean deleteDB(String path) {
		File file = new File(path);
		if (file.exists()) {// 判断是否存在
			// Returns false both when the file is absent and when File.delete fails.
			return file.delete();// 删除所在数据库
		}
		return false;
	}

	public static void execUpdate(String path, String sql) {
		SQLiteDatabase db = null;
		try{
			db = openDB(path);
			db.execSQL(sql);
		}catch(SQLiteDatabaseLockedException e){
		}finally{
			if(db != null) closeDB(db);
		}
	}

	public static Cursor execQuery(String path, String sql) {
		SQLiteDatabase db = null;
		try{
			db = openDB(path);
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			closeDB(db);
			return cursor;
		}catch(SQLiteDatabaseLockedException e){
			if(db != null && db.isOpen()) closeDB(db);
			return null;
		}
	}
	
	/* 检查数据库中是否存在指定表中的指定列   
	  * return true if and only if the column exists in the table  
	  */  
	 public static boolean isColumnExist(String path,String table,String column) {  
	     SQLiteDatabase db = null;  
	     Cursor cursor = null;  
	     boolean isColumnExist = false;
	     db = openDB(path);
	     
	     try {  
	         // LIMIT 0 returns no rows but still exposes the column names, so getColumnIndex gives
	         // -1 only when the column is absent. Any exception, such as a missing table, leaves
	         // the result false.
	         cursor =db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);  
	         if(cursor!=null && cursor.getColumnIndex(column)!=-1)  
	             isColumnExist = true;
	     } catch (Exception ex) {  
	     } finally {  
	         if (cursor != null  && !cursor.isClosed()){  
	             cursor.close();  
	         }  
	     }  
	     closeDB(db);
	     
	     return isColumnExist;  
	 }
}
