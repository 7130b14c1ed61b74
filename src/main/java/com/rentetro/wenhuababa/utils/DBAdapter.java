/*
 * Wraps one writable SQLite database shared by the whole app. The first getInstance call reads
 * three string-array resources: DB_INFO, with the version at index 0 and the file name at index 1,
 * plus DB_CREATE_TABLE and DB_UPDATE_TABLE. It builds the open helper from them and opens the
 * database, and later calls return the same object until close clears it. Writes turn arrays or
 * maps of column values into ContentValues, and reads either return rows as string arrays or fill
 * beans by matching each column to a getter and setter pair through reflection.
 */
package com.rentetro.wenhuababa.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBAdapter {
	private SQLiteDatabase mSQLiteDatabase;// 可以进行事物处理
	private DBHelper mDBHelper;
	private Context mContext;
	private final String[] mDBInfo;
	private final String[] mDBCreateTable;
	private final String[] mDBUpdateTable;
		
	/**
	 * Shared by every caller; the context passed to the first getInstance call is the one kept.
	 */
	private static DBAdapter INSTANCE = null;
	
	private DBAdapter(Context context){
		mContext = context;
		mDBInfo = mContext.getResources().getStringArray(ResourcesUtils.getArrayId(context, "DB_INFO"));
		mDBCreateTable = mContext.getResources().getStringArray(ResourcesUtils.getArrayId(context, "DB_CREATE_TABLE"));
		mDBUpdateTable = mContext.getResources().getStringArray(ResourcesUtils.getArrayId(context, "DB_UPDATE_TABLE"));
		
		mDBHelper = new DBHelper(mContext, mDBInfo[1], null, Integer.parseInt(mDBInfo[0]));
	}
	
	public static DBAdapter getInstance(Context context){
		if(INSTANCE == null){
			INSTANCE = new DBAdapter(context);
			// open runs once here, so callers can query immediately.
			INSTANCE.open();
		}
		
		return INSTANCE;
	}
	
	public void open(){
		mSQLiteDatabase = mDBHelper.getWritableDatabase();
	}
	
	/**
	 * Clearing INSTANCE makes the next getInstance build and open a new adapter, so references
	 * held from before must not be used after this.
	 */
	public void close(){
		mSQLiteDatabase.close();
		mDBHelper.close();
		INSTANCE = null;
	}
	
	/**
	 * Picks the ContentValues overload from the value's runtime class, e.g. a Long 42 goes in as a
	 * long. Null becomes an empty string, and values of any other class are left out of the row
	 * entirely.
	 */
	private void setContentValues(ContentValues contentValues, String key, Object value){
		if(value == null){
			contentValues.put(key, "");
			return;
		}
		String className = value.getClass().getName();
		if(className.equalsIgnoreCase("java.lang.String")){
			contentValues.put(key, value.toString());
		}else if(className.equalsIgnoreCase("java.lang.Integer")){
			contentValues.put(key, Integer.valueOf(value.toString()));
		}else if(className.equalsIgnoreCase("java.lang.Float")){
			contentValues.put(key, Float.valueOf(value.toString()));
		}else if(className.equalsIgnoreCase("java.lang.Double")){
			contentValues.put(key, Double.valueOf(value.toString()));
		}else if(className.equalsIgnoreCase("java.lang.Boolean")){
			contentValues.put(key, Boolean.valueOf(value.toString()));
		}else if(className.equalsIgnoreCase("java.lang.Long")){
			contentValues.put(key, Long.valueOf(value.toString()));
		}else if(className.equals("java.lang.Short")){
			contentValues.put(key, Short.valueOf(value.toString()));
		}
	}
	
	public boolean insert(String tableName, String[] columns, Object[] columnValues) {
		ContentValues temp = new ContentValues();
		for(int i = 0; i < columns.length; i++){
			setContentValues(temp, columns[i], columnValues[i]);
		}
		// SQLite's insert returns -1 on failure, so false means the row was not written.
		return mSQLiteDatabase.insert(tableName, null, temp) > 0;
	
	}

	public boolean insert(String tableName, Map<String, Object> columnValues) {
		ContentValues temp = new ContentValues();
		Set<String> set = columnValues.keySet();
		for(Iterator<String> iterator = set.iterator(); iterator.hasNext();){
			String code = iterator.next();
			setContentValues(temp, code, columnValues.get(code));
		}
		return mSQLiteDatabase.insert(tableName, null, temp) > 0;
	}
	
	/**
	 * Joins the columns with and, e.g. {type, id} gives "type = ?  and id = ? ", and the
	 * placeholders are bound in that order. An empty array gives an empty clause, which Android
	 * treats as matching every row.
	 */
	private String setWhereColumns(String[] whereColumns) {
		String whereStr = "";
		for(int i = 0; i < whereColumns.length; i++){
			whereStr += whereColumns[i] + " = ? ";
			if(i < whereColumns.length - 1){
				whereStr += " and ";
			}
		}
		return whereStr;
	}
	
	/**
	 * Builds the clause from the map's keys in iteration order and copies each key's value into
	 * the argument array at the same position, so placeholders and arguments always line up. The
	 * result is returned under whereSql and whereSqlParam.
	 */
	private Map<String, Object> setWhereSqlMap(Map<String, String> whereParam, String whereStr, String[] whereArr) {
		int row = 0;
		String str = whereStr;
		String[] arr = null;
		Set<String> set = whereParam.keySet();
		arr = new String[whereParam.size()];
		for(Iterator<String> iterator = set.iterator(); iterator.hasNext();){
			String code = iterator.next();
			str += code + " = ? ";
			arr[row] = whereParam.get(code);
			if(row < set.size() - 1){
				str += " and ";
			}
			row++;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("whereSql", str);
		map.put("whereSqlParam", arr);
		return map;
	}

	/**
	 * values must be at least as long as columns, and whereParam as long as whereColumns; true
	 * means at least one row changed.
	 */
	public boolean update(String tableName, String[] columns, Object[] values, String[] whereColumns, String[] whereParam) {
		ContentValues content = new ContentValues();
		for(int i = 0; i < columns.length; i++){
			setContentValues(content, columns[i], values[i]);
		}
		String whereStr = this.setWhereColumns(whereColumns);
		int rows = mSQLiteDatabase.update(tableName, content, whereStr, whereParam);
		return rows > 0;
	}

	public boolean update(String tableName, Map<String, Object> columns, Map<String, String> whereParam) {
		ContentValues content = new ContentValues();
		for(String key : columns.keySet()){
			setContentValues(content, key, columns.get(key));
		}
		Map<String, Object> whereMap = this.setWhereSqlMap(whereParam, "", null);
		int rows = mSQLiteDatabase.update(tableName, content, whereMap.get("whereSql").toString(), (String[]) whereMap.get("whereSqlParam"));
		return rows > 0;
	}

	public boolean delete(String tableName, String[] whereColumns, String[] whereParam) {
		String whereStr = this.setWhereColumns(whereColumns);
		int rows = mSQLiteDatabase.delete(tableName, whereStr, whereParam);
		return rows > 0;
	}

	public boolean delete(String tableName, Map<String, String> whereParam) {
		Map<String, Object> temp = this.setWhereSqlMap(whereParam, "", null);
		int rows = mSQLiteDatabase.delete(tableName, temp.get("whereSql").toString(), (String[])temp.get("whereSqlParam"));
		return rows > 0;
	}
	
	/**
	 * Every column is read with getString, so numbers come back as text; an empty result gives an
	 * empty list, never null.
	 */
	public List<String[]> queryListArray(String sql, String[] params) {
		List<String[]> result = new ArrayList<String[]>();
		Cursor res = mSQLiteDatabase.rawQuery(sql, params);
		while (res.moveToNext()) {
			String[] str = new String[res.getColumnCount()];
			for (int i = 0; i < res.getColumnCount(); i++) {
				str[i] = res.getString(i);
			}
			result.add(str);
		}
		res.close();
		return result;
	}

	/**
	 * Builds one bean per row through queryColumnBean; a row whose bean cannot be constructed adds
	 * null to the list.
	 */
	public <T>  List<T> queryListBean(String sql, Class<T> type, String[] params) {
		List<T> list = new ArrayList<T>();
		Cursor res = mSQLiteDatabase.rawQuery(sql, params);
		while (res.moveToNext()) {
			String[] columnName = res.getColumnNames();
			Object object = this.queryColumnBean(res, type, columnName);
			list.add((T) object);
		}
		res.close();
		return list;
	}

	public <T> void queryPageBean(String sql, Class<T> type, String[] params) {
		
	}
	
	/**
	 * Reads only the first row and returns null when there is none.
	 */
	public <T> T queryItemBean(String sql, Class<?> type, String[] params) {
		Cursor res = mSQLiteDatabase.rawQuery(sql, params);
		Object object = null;
		if (res.moveToNext()) {
			String[] columnName = res.getColumnNames();
			object = this.queryColumnBean(res, type, columnName);
		}
		res.close();
		return (T) object;
	}

	/**
	 * For a column such as updateTime it looks up getUpdateTime, takes its return type, and then
	 * needs setUpdateTime taking that type; columns without such a pair are skipped. The cursor
	 * value is read with the method matching that type, so boolean or other return types are never
	 * set. Any reflective failure is printed, and the partly filled bean is returned, or null if
	 * construction failed.
	 */
	private <T> T queryColumnBean(Cursor res, Class<?> type, String[] columnName) {
		Object object = null;
		try {
			object = type.newInstance();
			for(int i = 0; i < columnName.length; i++){
				String getMethodName = "get" + this.getCurrentString(columnName[i]);
				Method method;
				Class<?> returnType;
				try {
					method = type.getMethod(getMethodName);
					returnType = method.getReturnType();
				} catch (Exception e1) {
					continue;
				}
				String setMethodName = "set" + this.getCurrentString(columnName[i]);
				try {
					method = type.getMethod(setMethodName, new Class[]{returnType});
				} catch (Exception e1) {
					continue;
				}
				if(returnType == String.class){
					method.invoke(object, res.getString(i));
				}
				if(returnType == Double.class || returnType == double.class){
					method.invoke(object, res.getDouble(i));
				}
				if(returnType == Float.class || returnType == float.class){
					method.invoke(object, res.getFloat(i));
				}
				if(returnType == Short.class || returnType == short.class){
					method.invoke(object, res.getShort(i));
				}
				if(returnType == Long.class || returnType == long.class){
					method.invoke(object, res.getLong(i));
				}
				if(returnType == Integer.class || returnType == int.class){
					method.invoke(object, res.getInt(i));
				}
				
			}
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return (T) object;
	}
	
	/**
	 * Upper-cases only the first letter, e.g. content becomes Content and a becomes A; null or
	 * empty input is returned unchanged.
	 */
	private String getCurrentString(String str) {
		if (str != null && str.length() != 0) {
			if(str.length() == 1){
				str = str.substring(0, 1).toUpperCase();
			}else{
				str = str.substring(0, 1).toUpperCase() + str.substring(1);
			}
		}
		return str;
	}
	
	public void execSQL(String sql){
		mSQLiteDatabase.execSQL(sql);
	}
	
	public void execSQL(String sql, Object[] params){
		mSQLiteDatabase.execSQL(sql, params);
	}
	
	/**
	 * Returns the first row's columns as strings, or null when the query matches nothing; DataDao
	 * relies on that null to detect a missing entry.
	 */
	public String[] queryItemString(String sql, String[] params) {
		Cursor res = mSQLiteDatabase.rawQuery(sql, params);
		String[] str = null;
		if (res.moveToNext()) {
			str = new String[res.getColumnCount()];
			for (int i = 0; i < res.getColumnCount(); i++) {
				str[i] = res.getString(i);
			}
		}
		res.close();
		return str;
	}
	
	/**
	 * Runs every statement in DB_CREATE_TABLE when the database file is new. It runs every
	 * statement in DB_UPDATE_TABLE whenever the version in DB_INFO is higher than the stored one,
	 * whatever the old version was.
	 */
	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for(String temp : mDBCreateTable){
				db.execSQL(temp);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			for(String temp : mDBUpdateTable){
				db.execSQL(temp);
			}
		}

	}
}
