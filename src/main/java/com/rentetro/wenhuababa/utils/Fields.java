/*
 * String constants used as shared keys and values. Nearly every constant's value is spelled
 * exactly like its own field name, so renaming a field does not change the string it stands for.
 * Changing a value, however, breaks whatever reads or writes it under the old spelling.
 */
package com.rentetro.wenhuababa.utils;

/**
 * <pre>
 *    字段类
 * </pre>
 */
public class Fields {
	//接口返回错误
	public final static String timeout = "timeout";

	//广播常量
	//当前定位城市
	public final static String curAreaName = "curAreaName";
	/**
	 * Pairs with curAreaName; both are key names, not the area values themselves.
	 */
	public final static String	curAreaCode = "curAreaCode";
	//消息详情
	public final static String number = "number";
	public final static String url = "url";
	public final static String title = "title";

	public final static String	name = "name";
	public final static String	data = "data";
	public final static String	newsid = "newsid";
	public final static String	index = "index";
	public final static String	limit = "limit";
	public final static String	classid = "classid";
	public final static String	fontSize = "fontSize";
	
	public final static String	imgurl = "imgurl";
	public final static String	commentCount = "commentCount";

	//定位广播
	public final static String LOCATION_BROADCAST = "com.ynxhs.dznews.locationBroadCast";

	public final static String	id = "id";
	
	//版本
	public final static String versionCode = "versionCode";
	public final static String updateType = "updateType";
	public final static String downUrl = "downUrl";
	public final static String description = "description";
	public final static String shareUrl = "shareUrl";
	/**
	 * imgUrl and imgurl are separate constants differing only in capitalisation, so each must be
	 * used where its exact spelling is expected.
	 */
	public final static String imgUrl = "imgUrl";
	
	public final static String appId = "appId";
	public final static String outLink = "outLink";
	public final static String videoUrl = "videoUrl";
	public final static String versionName = "versionName";
	public final static String updateDate = "updateDate";
	public final static String classlist = "classlist";
	public final static String canComment = "canComment"; //是否可评论
	
	public final static String clientCheckTime = "clientCheckTime";

	//用户常量
	public final static String userId = "userId";
	public final static String pushStatus = "pushStatus";
	public final static String userAccount = "userAccount";
	public final static String userImg = "userImg";

	//用户模块
	public final static String loginInfo = "loginInfo";
	public final static String userProject = "userProject";

	//登录
	public final static String	email = "email";
	public final static String	mobile = "mobile";
	
	//项目
	public final static String projectfromuser = "projectfromuser";	//项目发起者
	public final static String totalnum = "totalnum";	//支持总人数
	public final static String passday = "passday";	//经过天数
	
	//项目详情
	public final static String	price = "price";
	public final static String linkedDataId = "linkedDataId";
	public final static String projectId = "projectId";
	public final static String	shortName = "shortName";
	public final static String	note = "note";

	//我的支持者
	public final static String support = "support";
	public final static String supportdetails = "supportdetails";
	
	//获取验证码
	public final static String process = "process";
	
	//个人信息
	public final static String address = "address";
	public final static String addressname = "addressname";
	public final static String addressmobile = "addressmobile";
	
	public final static String hate = "hate";
	public final static String like = "like";
	
	public final static String	list = "list";

	public final static String addressId = "addressId";
	public final static String ordernum = "ordernum";
	public final static String paynum = "paynum";
	public final static String paystatus = "paystatus";
	public final static String passdum = "passdum";
	public final static String applyname = "applyname";
	public final static String totalmoney = "totalmoney";
	public final static String paymoney = "paymoney";
}
