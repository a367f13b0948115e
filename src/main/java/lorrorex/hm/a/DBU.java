/*
 * Runs SQLite work against a database given by its file path, opening a fresh connection through
 * openDB for each call and closing it before returning. The query methods return a cursor already
 * moved to its first row after its database object has been closed. The cursorToJson methods turn
 * such a cursor into JSON, reading every column as a string. The singleton from getInstance holds
 * no state, and every method is static.
 */
package lorrorex.hm.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBU {
    private static DBU mInstance = new DBU();
    private static final String Master_table = "sqlite_master";
    private static int getWordFlag = 0;

    private DBU() {
    }

    public static DBU getInstance() {
        return mInstance;
    }

    /**
     * 检查表是否存在
     *
     * @return true存在 false不存在
     */
    public static boolean isTableExist(String databasePath, String tableName) {
        // Counts sqlite_master rows of type table with this name. execQuery has already moved to
        // the single result row, so getInt(0) reads the count, and any non-zero count means the
        // table exists.
        String sql = "SELECT count(*) FROM " + Master_table
                + " WHERE type='table' AND name='" + tableName + "'";
        Cursor cursor = execQuery(databasePath, sql);
        int count = cursor.getInt(0);
        boolean result = count == 0 ? false : true;
        cursor.close();
        return result;
    }


    /**
     * 关闭数据库
     *
     * @param SQDB
     */
    public static void closeDB(SQLiteDatabase SQDB) {
        SQDB.close();
    }


    /**
     * 删除数据库文件
     *
     * @return 删除成功返回true，文件不存在或删除失败返回false
     */
    public static boolean deleteDB(String databasePath) {
        File file = new File(databasePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;

    }

    /**
     * 执行更新SQL语句
     *
     * @param sql
     */
    public static void execUpdate(String databasePath, String sql) {
        SQLiteDatabase SQDB = openDB(databasePath);
        try {
            // The finally closes the connection even when execSQL throws, and the exception still
            // reaches the caller.
            SQDB.execSQL(sql);
        } finally {
            DBU.closeDB(SQDB);
        }
    }

    /**
     * Copies the database file to the same path with "t" appended, so /data/app.db becomes
     * /data/app.dbt. It queries the copy, closes it and deletes the copy before returning the
     * cursor. A failed copy is rethrown as a RuntimeException, while a failed delete is only
     * printed.
     */
    public static Cursor execQuery_uniqueThread(String databasePath, String sql) {
        File result = new File(databasePath);
        File db_copy = new File(databasePath + "t");
        try {
            FileUtils.copyFile(result, db_copy);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        SQLiteDatabase SQDB = openDB(databasePath + "t");
        Cursor cursor = SQDB.rawQuery(sql, null);
        cursor.moveToFirst();
        closeDB(SQDB);
        try {
            FileUtils.forceDelete(db_copy);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public static Cursor execQuery(String databasePath, String sql) {
        SQLiteDatabase SQDB = null;
        try {
            SQDB = openDB(databasePath);
            Cursor cursor = SQDB.rawQuery(sql, null);
            // moveToFirst runs the query and positions on the first row before the connection
            // closes, so callers read the first row without moving the cursor themselves.
            cursor.moveToFirst();
            closeDB(SQDB);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(sql);
            if (SQDB != null && SQDB.isOpen()) {
                closeDB(SQDB);
            }
            return null;
        }
    }

    public static boolean isRecordExist(String dbPath, String sql, String[] whereArgs) {
        SQLiteDatabase SQDB = openDB(dbPath);
        try {
            // sql may use ? placeholders, bound in order from whereArgs. The record exists when at
            // least one row comes back.
            Cursor cursor = SQDB.rawQuery(sql, whereArgs);
            boolean result = cursor.getCount() == 0 ? false : true;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return result;
        } finally {
            closeDB(SQDB);
        }
    }

    /**
     * 判断表中指定的字段是否存在
     *
     * @param tableName  表名
     * @param columnName 字段名
     * @return
     */
    public static boolean isColumnExist(String dbPath, String tableName,
                                        String columnName) {
        SQLiteDatabase SQDB = openDB(dbPath);
        boolean result = false;
        Cursor cursor = null;
        try {
            // 只取表结构，不取数据
            cursor = SQDB.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
                    null);
            // 判断游标中是否有该字段
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;

        } catch (Exception e) {
            // A failing query, such as one on a missing table, counts as the column not existing.
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        closeDB(SQDB);
        return result;

    }

    /**
     * Builds one JSONObject per row, with column names as keys and getString values. A SQL NULL
     * yields a null string, which JSONObject.put treats as removing the key, so that column is
     * absent from the row's object. The cursor is moved but not closed, so the caller still owns
     * it.
     */
    public static List<JSONObject> cursorToJsonList(Cursor cursor) {
        List<JSONObject> jsonList = new ArrayList<JSONObject>();
        try {
            int colCount = cursor.getColumnCount();
            for (int n = 0; n < cursor.getCount(); n++) {
                cursor.moveToPosition(n);
                JSONObject jo = new JSONObject();
                for (int m = 0; m < colCount; m++) {
                    String mcn = cursor.getColumnName(m);
                    // Looking the index up by name returns the first column with that name, so
                    // when two columns share a name, both resolve to the first column's value
                    // under one key.
                    String mdata = cursor.getString(cursor.getColumnIndex(mcn));
                    jo.put(mcn, mdata);
                }
                jsonList.add(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonList;
    }

    /**
     * Does the same row-to-object conversion as cursorToJsonList but collects the objects into a
     * JSONArray.
     */
    public static JSONArray cursorToJsonArray(Cursor cursor) {
        JSONArray jsonList = new JSONArray();
        try {
            int colCount = cursor.getColumnCount();
            for (int n = 0; n < cursor.getCount(); n++) {
                cursor.moveToPosition(n);
                JSONObject jo = new JSONObject();
                for (int m = 0; m < colCount; m++) {
                    String mcn = cursor.getColumnName(m);
                    String mdata = cursor.getString(cursor.getColumnIndex(mcn));
                    jo.put(mcn, mdata);
                }
                jsonList.put(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonList;
    }


    /**
     * Opens an existing file read-write and creates it otherwise. When an existing file can't be
     * opened it waits 300 ms and retries with no limit, so it returns only once an open succeeds;
     * a file that could not be created throws SQLiteCantOpenDatabaseException.
     */
    public static SQLiteDatabase openDB(String dbPath) {
        SQLiteDatabase SQDB = null;
        File file = new File(dbPath);
        try {
            if (file.exists()) {
                SQDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            } else {
                SQDB = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            // 数据库被占用时稍等后重试; waiting can't make a file that could not be created
            if (!file.exists()) {
                throw e;
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // Each retry recurses, adding a stack frame for every 300 ms wait. An interrupted
            // sleep is printed and the retry still happens.
            SQDB = openDB(dbPath);
        }
        return SQDB;
    }
}
