/*
 * Process-wide static fields describing the device, the app build, and the current user and
 * location, read and written directly by other classes. The image sizes and font size carry fixed
 * defaults, and everything else starts at Java's defaults of null or zero.
 */
package com.rentetro.wenhuababa.utils;

/**
 * <pre>
 *    设备信息
 * </pre>
 */
public class DeviceInfo {
	public static String cert;//证书信息
	public static String partner;//上架渠道
	public static String appId;//应用ID
	public static String appDownUrl;//应用下载地址
	public static String clientBundleID;
	public static String clientMarket;//应用市场
	public static int clientWidth;//设备宽度
	public static int clientHeight;//设备高度
	public static String clientOs;//设备操作系统版本
	public static String clientModel;//设备型号
	public static String clientVer;//APP版本号
	public static String deviceBrand;//设备厂商
	public static String clientId;//客户端ID(设备串号)
	public static String deviceIMSI;//设备IMSI
	public static double clientLatitude;//客户端纬度
	public static double clientLongitude;//客户端经度
	public static String clientType;//设备类型
	/**
	 * Set by NetworkReceiver to wifi on Wi-Fi, or to the mobile network's extra info string, which
	 * may be null.
	 */
	public static String clientNet;//设备联网模式: 移动网络的附加信息, wifi
	public static int ts;
	public static String clientKeys;
	public static String userId;
	public static String projectId;//项目ID
	public static String address;//地址
	public static String areaCode;//地址编号
	public static String province;
	
	public static int fontsize = 3;//默认3号字体

	/**
	 * Width and height defaults come in pairs per image slot, e.g. focus images are 480 by 320.
	 */
	public static int advImageWidth = 120;
	public static int advImageHeight = 50;
	public static int focusImageWidth = 480;
	public static int focusImageHeight = 320;
	public static int newsSingleImageWidth = 80;
	public static int newsSingleImageHeight = 60;
	public static int newsThreeImageWidth = 85;
	public static int newsThreeImageHeight = 85;
	public static int leftMenuImageWidth = 50;
	public static int leftMenuImageHeight = 50;
	
}
