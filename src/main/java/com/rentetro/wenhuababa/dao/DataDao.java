/*
 * Caches server JSON payloads in the SQLite table metadata, one row per category, with the
 * category name in the type column, the raw text in content and the write time in updateTime. Each
 * category has an insert method that deletes its row and then adds a fresh one, so a later read
 * sees only the latest value. A matching find method reads the content column back and parses it
 * into an ArrayList through JsonUtils. All methods go through the shared DBAdapter instance, and
 * do nothing or return null when the context is null.
 */
package com.rentetro.wenhuababa.dao;

import android.content.Context;

import com.rentetro.wenhuababa.utils.DBAdapter;
import com.rentetro.wenhuababa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataDao {
	/**
	 * Set by getInstance on first use; the class keeps no other state, since all data lives in the
	 * database.
	 */
	public static DataDao dataDao;
	/**
	 * These strings are stored verbatim in the type column and are the only key that separates one
	 * cached category from another.
	 */
	private final static String INDEX_LIST = "INDEX_LIST";		//首页列表
	private final static String INDEX_IMAGE = "INDEX_IMAGE";	//首页焦点图片
	private final static String PROJECT_DETAILS = "PROJECT_DETAILS";//项目详情
	private final static String USER_ADDRESS_LIST = "USER_ADDRESS_LIST";//-用户地址
	private final static String PROJECT_ORDER_DETAILS = "PROJECT_ORDER_DETAILS";//-用户订单详情
	private final static String USER_INFOR = "USER_INFOR";//-用户信息
	
	private DataDao(){}
	
	public static DataDao getInstance(){
		if(dataDao == null){
			dataDao = new DataDao();
		}
		return dataDao;
	}
	
	/**
	 * The delete runs before the insert so repeated calls never leave two rows of this type, and
	 * updateTime gets the current time in milliseconds since the epoch. The value is stored as
	 * given; a null value is written by DBAdapter as an empty string.
	 */
	public void insertIndexList(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{INDEX_LIST});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{INDEX_LIST, value, new Date().getTime()});
		}
	}
	
	/**
	 * Every find method below follows this same read-and-parse pattern, differing only in the type
	 * key.
	 */
	public List findIndexList(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			// queryItemString returns null when no row matches and otherwise the first row's
			// columns; only content is selected, so str[0] is the stored JSON text.
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{INDEX_LIST});
			if(str != null){
				// Parses the stored text as a JSON array; a row written with a null value holds an
				// empty string here.
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
	
	/**
	 * Same delete-then-insert pattern as insertIndexList, keyed by INDEX_IMAGE.
	 */
	public void insertIndexImage(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{INDEX_IMAGE});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{INDEX_IMAGE, value, new Date().getTime()});
		}
	}
	
	public List findIndexImage(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{INDEX_IMAGE});
			if(str != null){
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
	
	public void insertProjectDetails(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{PROJECT_DETAILS});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{PROJECT_DETAILS, value, new Date().getTime()});
		}
	}
	
	public List findProjectDetails(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{PROJECT_DETAILS});
			if(str != null){
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
	
	public void insertUserInfor(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{USER_INFOR});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{USER_INFOR, value, new Date().getTime()});
		}
	}
	
	/**
	 * Removes only the stored user information; afterwards findUserInfor returns null until
	 * insertUserInfor runs again.
	 */
	public void deleteUserInfor(Context context){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{USER_INFOR});
		}
	}
	
	public List findUserInfor(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{USER_INFOR});
			if(str != null){
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
	
	public void insertProjectOrderDetails(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{PROJECT_ORDER_DETAILS});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{PROJECT_ORDER_DETAILS, value, new Date().getTime()});
		}
	}
	
	public List findProjectOrderDetails(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{PROJECT_ORDER_DETAILS});
			if(str != null){
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
	
	public void insertUserAddressList(Context context, String value){
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			db.execSQL("delete from metadata where type = ? ", new String[]{USER_ADDRESS_LIST});
			db.insert("metadata", new String[]{"type", "content", "updateTime"}, new Object[]{USER_ADDRESS_LIST, value, new Date().getTime()});
		}
	}
	
	public List findUserAddressList(Context context){
		List list = null;
		if(context != null){
			DBAdapter db = DBAdapter.getInstance(context);
			String[] str = db.queryItemString("select content from metadata where type = ? ", new String[]{USER_ADDRESS_LIST});
			if(str != null){
				list = JsonUtils.jsonToObject(str[0], ArrayList.class);
			}
		}
		return list;
	}
}
