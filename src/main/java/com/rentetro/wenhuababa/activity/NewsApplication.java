/*
 * Sets up the process when it starts. It turns the push service on or off from the stored
 * pushStatus preference, and creates the Baidu location client with address lookup and GPS. It
 * also fills the static DeviceInfo fields read elsewhere. requestLocation, called from
 * MainAppActivity's handler, starts the client or asks it for a new fix. onReceiveLocation stops
 * the client, copies coordinates and place names into DeviceInfo and, when the OPEN_CHANGE_CITY
 * manifest value is "true", broadcasts a Location.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.pojo.Location;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.NetUtils;
import com.rentetro.wenhuababa.utils.PackageUtils;
import com.rentetro.wenhuababa.utils.PreferencesUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

import java.util.Map;

/**
 * 应用程序环境类
 * 1、初始化推送和百度定位
 * 2、初始化DeviceInfo
 *
 */
public class NewsApplication extends Application implements BDLocationListener {

    /**
     * Created in onCreate; requestLocation does nothing while it is null.
     */
    public LocationClient  mLocationClient = null;

    /**
     * Copies manifest meta-data, resources, package data and build data into static DeviceInfo
     * fields. userId comes from the stored loginInfo JSON, or is "0" when nothing parses. Every
     * start resets curAreaCode and curAreaName to the manifest defaults.
     */
    private void initDeviceInfo() {
        TelephonyManager thm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo.appId = PackageUtils.getManifestMetaData(this, "appId");	//应用Id
        DeviceInfo.clientType = ResourcesUtils.getString(this, R.string.clientType);	//客户端类型
        DeviceInfo.clientKeys = PackageUtils.getManifestMetaData(this, "clientKeys");	//客户端秘钥
        DeviceInfo.clientVer = PackageUtils.getPackageInfo(this).versionName;	//客户端版本
        DeviceInfo.clientOs = android.os.Build.VERSION.RELEASE;	//客户端操作系统版本
        DeviceInfo.clientModel = android.os.Build.MODEL;	//客户端型号
        DeviceInfo.clientNet = NetUtils.getCurrentNetType(this);	//网络类型
        //读取是否已登录的信息
        String loginStr = PreferencesUtils.getString(this, "loginInfo");
        Map map = JsonUtils.jsonToObject(loginStr, Map.class);
        if(map != null) {
            //用户Id
            DeviceInfo.userId = map.get("userId").toString();
        } else {
            //用户Id
            DeviceInfo.userId = "0";
        }

        DeviceInfo.clientBundleID = this.getPackageName();
        DeviceInfo.clientMarket = PackageUtils.getManifestMetaData(this, "clientMarket");

        DeviceInfo.deviceIMSI = thm.getSubscriberId();	//设备IMSI
        DeviceInfo.deviceBrand = android.os.Build.MANUFACTURER;	//设备品牌

        DeviceInfo.projectId = PackageUtils.getManifestMetaData(this, "projectId");

        String areaCode = PackageUtils.getManifestMetaData(this, "defaultAreaCode");
        String areaName = PackageUtils.getManifestMetaData(this, "defaultAreaName");
        PreferencesUtils.setString(this, "curAreaCode", areaCode);
        PreferencesUtils.setString(this, "curAreaName", areaName);
        DeviceInfo.areaCode = areaCode;
        DeviceInfo.partner = ResourcesUtils.getString(this, R.string.partner);	//partner
    }

    /**
     * The first call starts the client; later calls, while it is running, ask it for another fix.
     * Both end in onReceiveLocation.
     */
    public void requestLocation() {
        if(mLocationClient != null) {
            if(!mLocationClient.isStarted()) {
                mLocationClient.start();
            } else {
                mLocationClient.requestLocation();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化SDK
        String pushStatus=PreferencesUtils.getString(this, "pushStatus", "on");

        String cid = PreferencesUtils.getString(getApplicationContext(), "clientid");
        // pushStatus counts as on when unset. A client id is fetched and stored only when none was
        // saved. Whatever id is stored reaches DeviceInfo.clientId even when push is off.
        if("on".equals(pushStatus)) {
            PushManager.getInstance().initialize(getApplicationContext());
            if (TextUtils.isEmpty(cid)) {
                cid =PushManager.getInstance().getClientid(getApplicationContext());
                PreferencesUtils.setString(getApplicationContext(), "clientid", cid);
            }
        } else {
            PushManager.getInstance().stopService(getApplicationContext());
        }
        DeviceInfo.clientId = cid;

        //百度地图SDK
        mLocationClient = new LocationClient(this);
        //LocationClientOption
        LocationClientOption option = new LocationClientOption();
        // Address lookup is enabled because onReceiveLocation reads the city, province, district
        // and address.
        option.setIsNeedAddress(true);
        option.setProdName("dznews");
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        //Listener
        mLocationClient.registerLocationListener(this);

        //初始化DeviceInfo
        initDeviceInfo();
    }

    //逆地理编码接收事件
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is ignored and the client keeps running.
        if (location == null)
            return ;
        //停止定位
        mLocationClient.stop();
        //发送广播
        String city = location.getCity();	//城市
        String prov = location.getProvince();
        String district = location.getDistrict();
        String address = location.getAddrStr();
        double lat =location.getLatitude();
        double lon =location.getLongitude();
        DeviceInfo.clientLongitude = lon;
        DeviceInfo.clientLatitude = lat;
        // Joins province, city and district with no separator.
        DeviceInfo.province = String.format("%s%s%s", prov, city, district);
        DeviceInfo.address = address;
        Location loc = new Location();
        loc.setCity(city);
        loc.setProvince(prov);
        loc.setDistrict(district);
        loc.setLat(lat);
        loc.setLon(lon);
        loc.setAddress(address);

        Intent intent = new Intent();
        intent.putExtra("location",loc);
        intent.setAction("com.ynxhs.dznews.locationBroadCast");
        // The broadcast goes out only when this manifest value is exactly "true"; the DeviceInfo
        // fields are updated either way.
        String isChange = PackageUtils.getManifestMetaData(this, "OPEN_CHANGE_CITY");
        if("true".equals(isChange)) {
            sendBroadcast(intent);
        }
    }
}
