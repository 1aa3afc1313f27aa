/*
 * Runs SQLite reads and writes through the database returned by DataBasehelper.getInstance,
 * turning result rows into JSON arrays or ContentValues. Most read methods open the database, run
 * query or rawQuery, and hand the cursor to converCursorTo_JsonArry, which closes it and renders
 * every column as a string. The count helpers read a column aliased TotalCount from the first row
 * and fall back to 0. Writes wrap insert, delete or update in a transaction and report success as
 * a boolean. Both inserts and delete are synchronized on the Query instance.
 */
package com.mibemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mibemex.util.ResultObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Query {
	/**
	 * Reassigned from DataBasehelper.getInstance(ownContext) at the start of each method that
	 * touches the database.
	 */
	private DataBasehelper dbHelper;
	/**
	 * Set by the constructor and passed to DataBasehelper.getInstance.
	 */
	Context ownContext;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public Query(Context context) {
		ownContext = context;
	}

	/**
	 * 获取JsonArry 根据条件
	 * 
	 * @param PageNumber
	 * @param Cloumns
	 *            字段列
	 * @param Selection
	 *            条件
	 * @param SelArgs
	 *            参数
	 * @param Orderby
	 *            排序字段
	 * @param Tab_Name
	 *            数据名
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(int PageNumber, String[] Cloumns,
			String Selection, String[] SelArgs, String Orderby,
			String Tab_Name) {
		// PageNumber counts from 1 with ten rows per page, and limits uses SQLite's offset,count
		// form: page 3 gives starRow 20 and "20,10", which is rows 21 to 30.
		int starRow = ((PageNumber-1)*10);
        String limits=starRow+","+10;
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(Tab_Name, Cloumns, Selection, SelArgs, null,
				null, Orderby, limits);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		cursor.close();
		return tem_jsarry;
	}

	/**
	 * 通用 Cursor 查询
	 * 
	 * @param sql
	 *            SQL 语句
	 * @param selectection
	 * @return
	 */
	public Cursor getCursor(String sql, String[] selectection) {
		// The cursor is returned open, so the caller must close it.
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectection);
		return cursor;
	}

	/**
	 * 执行SQL
	 * 
	 * @param Sql
	 */
	public void executeSQL(String Sql) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Runs one statement with no result and no transaction; SQL errors propagate as
		// exceptions.
		db.execSQL(Sql);
	}

	/**
	 * 获取JsonArry 根据条件 和 限制行数
	 * 
	 * @param Cloumns
	 *            字段
	 * @param Selection
	 *            条件
	 * @param SelArgs
	 *            参数
	 * @param Orderby
	 *            排序字段
	 * @param Tab_Name
	 *            表名
	 * @param limits
	 *            限定条数
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(String[] Cloumns, String Selection,
			String[] SelArgs, String Orderby, String Tab_Name, String limits) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// limits is passed as the LIMIT clause text, for example "5" or "10,5".
		Cursor cursor = db.query(Tab_Name, Cloumns, Selection, SelArgs, null,
				null, Orderby, limits);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		cursor.close();
		return tem_jsarry;
	}

	/**
	 * 获取JsonArry 根据查询条件
	 * 
	 * @param Cloumns
	 *            字段
	 * @param Selection
	 *            条件
	 * @param SelArgs
	 *            参数
	 * @param Orderby
	 *            排序字段
	 * @param Tab_Name
	 *            表名
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(String[] Cloumns, String Selection,
			String[] SelArgs, String Orderby, String Tab_Name) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(Tab_Name, Cloumns, Selection, SelArgs, null,
				null, Orderby, null);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		cursor.close();
		return tem_jsarry;
	}

	/**
	 * 获取指定表的数据
	 * 
	 * @param Tab_Name
	 *            表名
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(String Tab_Name) {
        // Null columns, selection and order select every column of every row, in no set order.
        return Get_Local_JsonArry(null, null, null, null, Tab_Name);
	}

	/**
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param selArgs
	 *            参数
	 * @return
	 */
	public String get_local_ResultString(String sqlstr, String[] selArgs) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr, selArgs);
		JSONArray count_arry = converCursorTo_JsonArry(cursor);
		try {
			// A SQL NULL count arrives as the string "null" and falls through to "0". An empty
			// result makes optJSONObject(0) null, so the call throws and the catch also yields
			// "0".
			if (!count_arry.optJSONObject(0).getString("TotalCount").equals("null")) {
				cursor.close();
				return count_arry.optJSONObject(0).get("TotalCount").toString().trim();
			}
		} catch (Exception e) {
			cursor.close();
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param selArgs
	 *            参数
	 * @return
	 */
	public int get_local_Total_Count(String sqlstr, String[] selArgs) {
		// Zero is the fallback whenever the first row lacks a parsable TotalCount.
		int totle_count=0;
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr, selArgs);
		JSONArray count_arry = converCursorTo_JsonArry(cursor);
		try {
			if (!count_arry.optJSONObject(0).get("TotalCount").equals(null)) {
				// TotalCount is a string after conversion, so "42" parses to 42, while "null" or a
				// decimal like "4.5" makes parseInt throw and leaves 0.
				totle_count= Integer.parseInt(count_arry.optJSONObject(0).get("TotalCount").toString());
				cursor.close();
			}
		} catch (Exception e) {
			cursor.close();
			e.printStackTrace();
		}
		return totle_count;
	}
	
	
	/**
	 * 
	 * @param sqlstr
	 * @param selArgs
	 * @return
	 */
	public boolean check_local_IS_Exit(String sqlstr, String[] selArgs) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr, selArgs);
		// True when the query yields at least one row; the row contents are never read.
		if (cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param seleArgs
	 *            参数
	 * @param PageNumber
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(String sqlstr, String[] seleArgs,
			int PageNumber) {
		// Pages here hold 15 rows, and the clause is appended to sqlstr, which must not carry its
		// own LIMIT. Page 2 appends "Limit 15 Offset 15".
		int starRow = ((PageNumber-1)*15);
        String limits = "Limit 15 Offset "+starRow;
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr+" "+limits, seleArgs);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		cursor.close();
		return tem_jsarry;
	}

	/**
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param seleArgs
	 *            参数
	 * @return
	 */
	public JSONArray Get_Local_JsonArry(String sqlstr, String[] seleArgs) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr,seleArgs);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		cursor.close();
		return tem_jsarry;
	}

	/**
	 * 获取一条数据
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param seleArgs
	 *            参数
	 * @return
	 */
	public ContentValues Get_Local_Values(String sqlstr, String[] seleArgs) {
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr, seleArgs);
		ContentValues tem_Values = ConvertCursorToContentValues(cursor);
		cursor.close();
		return tem_Values;
	}
	/**
	 * 获取一数据 数据和行数
	 * 
	 * @param sqlstr
	 *            创建 SQL
	 * @param seleArgs
	 *            参数
	 * @return
	 */
	public ResultObject get_Local_ResultObj(String sqlstr, String[] seleArgs) {
		ResultObject resultObject=new ResultObject();
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlstr, seleArgs);
		JSONArray tem_jsarry = converCursorTo_JsonArry(cursor);
		// ResultCount holds the number of rows the query returned.
		resultObject.setResultCount(cursor.getCount());
		resultObject.setResultJsonArry(tem_jsarry);
		cursor.close();
		return resultObject;
	}
	
	/**
	 * 插入数据
	 * 
	 * @param List_ContentValues
	 * @param Table_Name
	 * @return
	 */
	public synchronized boolean InsertData(
			List<ContentValues> List_ContentValues, String Table_Name) {
		boolean insert_Result = false;
		// An empty list returns false without opening the database.
		if (List_ContentValues.size() > 0) {
			dbHelper = DataBasehelper.getInstance(ownContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				db.beginTransaction();
				for (ContentValues contentValues : List_ContentValues) {
					// insert reports a failed row by returning -1 rather than throwing, so such a
					// row is only logged and the result stays true.
					long insertRowID = db.insert(Table_Name, null, contentValues);
					Log.i("insertRowID", String.valueOf(insertRowID));
				}
				// Marking success before endTransaction makes all rows commit together.
				db.setTransactionSuccessful();
				db.endTransaction();
				insert_Result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return insert_Result;
	}
	/**
	 * 插入一条数据
	 * 
	 * @param contentValues
	 * @param Table_Name
	 * @return
	 */
	public synchronized boolean InsertData(
			ContentValues contentValues, String Table_Name) {
		// Follows the list version for a single row, without the empty check.
		boolean insert_Result = false;
			dbHelper = DataBasehelper.getInstance(ownContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				db.beginTransaction();
					long insertRowID = db.insert(Table_Name, null, contentValues);
					Log.i("insertRowID", String.valueOf(insertRowID));
				db.setTransactionSuccessful();
				db.endTransaction();
				insert_Result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return insert_Result;
	}


	/**
	 * DB 数据删除
	 * 
	 * @param WhereCase
	 * @param selectof
	 * @param Table_Name
	 * @return
	 */
	public synchronized boolean DeleteData(String WhereCase,
			String[] selectof, String Table_Name) {
		boolean del_Res = false;
		dbHelper = DataBasehelper.getInstance(ownContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			db.beginTransaction();
			try {
				// A null WhereCase deletes every row, and matching no rows still counts as
				// success.
				db.delete(Table_Name, WhereCase, selectof);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			del_Res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return del_Res;
	}

	/**
	 * DB数据更新
	 * 
	 * @param tbName
	 * @param Values
	 * @param WhereClause
	 * @param SelArgs
	 * @return
	 */
	public Boolean UpdateData(String tbName, ContentValues Values,
			String WhereClause, String[] SelArgs) {
		// Unlike insert and delete this method is not synchronized, and it returns true even when
		// no row matches WhereClause.
		Boolean update_res;
		try {
			dbHelper = DataBasehelper.getInstance(ownContext);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			try {
				db.update(tbName, Values, WhereClause, SelArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			update_res = true;
		} catch (Exception e) {
			update_res = false;
			e.printStackTrace();
		}
		return update_res;
	}

	/**
	 * Copies each row's columns as strings into one ContentValues. With several rows, a later row
	 * overwrites equal column names, so the last row wins. A cursor with no rows yields null, and
	 * the cursor is closed in both branches.
	 */
	public ContentValues ConvertCursorToContentValues(Cursor cursor) {
		ContentValues cv = null;
		if (cursor.getCount() > 0) {
			cv = new ContentValues();
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					cv.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
			cursor.close();
		} else {
			cursor.close();
		}
		return cv;
	}

	/**
	 * 轉化Cursor Arry为 JsonArry
	 * 
	 * @param cursor
	 * @return
	 */
	public static JSONArray converCursorTo_JsonArry(Cursor cursor) {
		// Writes the JSON text by hand, quoting each column name and value with JSONObject.quote,
		// so every value, numbers included, becomes a JSON string. A row id=1,name=a turns into
		// [{"id":"1","name":"a"}].
		JSONArray result = null;
		StringBuilder jsonBuilder = new StringBuilder();
		try {
			if (cursor.getCount() > 0) {
				jsonBuilder.append("[");
				while (cursor.moveToNext()) {
					jsonBuilder.append("{");
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// NULL columns are written as the string "null"
						jsonBuilder.append(JSONObject.quote(cursor.getColumnName(i)));
						jsonBuilder.append(":");
						jsonBuilder.append(JSONObject.quote(String.valueOf(cursor.getString(i))));
						jsonBuilder.append(",");
					}
					// Drops the comma after the last column before closing the object.
					jsonBuilder.delete(jsonBuilder.length() - 1,
							jsonBuilder.length());
					jsonBuilder.append("}");
					jsonBuilder.append(",");
				}
				// Drops the comma after the last row before closing the array.
				jsonBuilder.delete(jsonBuilder.length() - 1,
						jsonBuilder.length());
				jsonBuilder.append("]");
				// The cursor is closed here on every path, so the close calls in the callers
				// repeat it.
				cursor.close();
				result = new JSONArray(jsonBuilder.toString());
			} else {
				cursor.close();
				result = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cursor.close();
			result = new JSONArray();
		}
		return result;
	}
}
