/*
 * Holds integer codes that name kinds of requests and uploads, grouped by range: the 1000s for
 * cities, columns, version checks and news lists, the 2000s for comments, votes, search, addresses
 * and orders, the 3300s for share and collection uploads, and 5001 and 6001 on their own.
 */
package com.rentetro.wenhuababa.utils;

public class HttpTargets {
	public final static int REQUEST_LEFT_MENU = 1001;//左侧栏目

	public final static int REQUEST_AREAS = 1000;//城市
	public final static int REQUEST_INDEX_NAV = 1002;
	public final static int REQUEST_CLIENT_VERSION = 1003;//版本更新
	/**
	 * This value is built by adding a digit to 1003 rather than taking the next free number, so it
	 * lies outside the 1000 to 1011 range.
	 */
	public final static int REQUEST_CLIENT_VERSION_MUST = 10031;//版本更新(必须刷新，跰过强制版本）

	public final static int REQUEST_INDEX_NEWS = 1004;//首页新闻 or 图片新闻

	public final static int REQUEST_NEWS_LIST = 1005;
	public final static int REQUEST_NEWS_MORE = 1006;

	public final static int REQUEST_BORDER_LIST = 1007;//边界列表
	public final static int REQUEST_BORDER_LIST_BAK = 1008;//边界列表 总列表的备份
	public final static int REQUEST_WEB_URL = 1009;
	public final static int REQUEST_SMELL_LIST = 1010;
	public final static int REQUEST_COLUMN_LV2 = 1011;//二级栏目

	public final static int REQUEST_COMMENTLIST = 2008;//评论列表
	public final static int REQUEST_COMMENTLIST_MORE = 2009;



	public final static int REQUEST_SUBMIT_COMMENT = 2000;//发表评论
	public final static int REQUEST_ZANG = 2002; //新闻点赞
	public final static int REQUEST_CAI = 2001;
	public final static int REQUEST_NEWS = 2003;

	public final static int SEARCH_NEWS = 2004;
	public final static int SEARCH_NEWS_RES = 2005;
	public final static int SEARCH_NEWS_MORE = 2006;

	public final static int USER_LOGIN = 6001;

	public final static int UPLOAD_ADDRESS = 2009; // 订阅地址
	public final static int UPLOAD_ORDERINFOR = 2010; // 订阅地址
	public final static int REQUEST_ORDERINFOR = 2007; // 订阅地址



	/**
	 * The upload codes sit in their own 3300s range, apart from the 2000s request codes.
	 */
	public final static int UPLOAD_COLLECTION_CONTENT = 3302;

	public static final int UPLOAD_SHARE_CONTENT = 3301;

	public final static int REQUEST_ADDRESS_LIST = 2008; // 配送地址


	public final static int REQUEST_URL_SERVICE = 2007; // 拿服务器的地址
	/**
	 * Both this and 6001 stand alone, outside every other range in the class.
	 */
	public static final int REQUEST_URL_DATA = 5001; //服务器返回的地址
}
