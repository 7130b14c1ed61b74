/*
 * Runs the home screen: a bottom tab bar, a pull-to-refresh project list read from DataDao, and an
 * image banner that advances by itself, with indicator dots. onCreate registers a network receiver
 * and a location receiver. It then queues three delayed messages on backHandler: a location
 * request at 1 s, a client version check at 3 s and a cache cleanup at 5 s. The same handler also
 * resets the back-press counter. HTTP replies come back through httpClientSuccess, keyed by the
 * integer target sent with each request. Banner images load through ImageUtils, which calls back
 * imageLoaded or imageLoadError with a timestamped ImageLoadTarget.
 */
package com.rentetro.wenhuababa.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.adapter.BannerAdapter;
import com.rentetro.wenhuababa.adapter.IndexListViewAdapter;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.pojo.Location;
import com.rentetro.wenhuababa.receiver.NetworkReceiver;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.DownLoadManagerUtils;
import com.rentetro.wenhuababa.utils.HttpTargets;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.ImageUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.PackageUtils;
import com.rentetro.wenhuababa.utils.PreferencesUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;
import com.rentetro.wenhuababa.utils.SDCardUtils;
import com.rentetro.wenhuababa.widget.RefreshMainListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own HTTP callback, refresh listener, click listener for the tabs and the search
 * icon, and image-load callback; the ImageLoadHandler type argument ties each load result to an
 * ImageLoadTarget.
 */
public class MainAppActivity extends FragmentActivity implements HttpUtils.HttpClientHandler, RefreshMainListView.OnRefreshListener, View.OnClickListener ,ImageUtils.ImageLoadHandler<MainAppActivity.ImageLoadTarget>{


    /**
     * Holds the banner indicator dots; child i is the dot for banner entry i, so its child count
     * equals mBannerList.size().
     */
    private LinearLayout mLinearLayout;



    NetworkReceiver networkReceiver;


    private IndexListViewAdapter refreshAdapter;
    private RefreshMainListView refreshLv;
    private NewsApplication application;

    /**
     * Counts back presses inside the current one-second window; message 0 on backHandler sets it
     * back to 0.
     */
    private int backCount =0;
    /**
     * Message codes for backHandler; CHECK_CLIENT_VERSION + 1 (1003) is used as the HTTP target,
     * so the version reply is kept apart from the timer message.
     */
    private final int LOCATION = 1000;	//定位
    private final int CLEAR_CACHE = 1001;	//清理缓存
    private final int CHECK_CLIENT_VERSION = 1002;	//检查客户端更新
    /**
     * Rows from DataDao.findIndexImage; each row is a Map whose imgUrl entry gives the banner
     * image URL.
     */
    private List mBannerList = null;
    /**
     * Created while the activity is being built on the main thread, so its messages run on the
     * main thread, where views and dialogs may be touched.
     */
    private Handler backHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch(msg.what) {
                case 0:	//重置返回键计数
                    backCount = 0;
                    break;
                case LOCATION:
                    application.requestLocation();//百度定位
                    break;
                case CLEAR_CACHE:	//清理缓存

                    File cacheDir = SDCardUtils.getImageDir(MainAppActivity.this);
                    long cache= SDCardUtils.getDirSize(cacheDir);
                    int cacheSize = ResourcesUtils.getInteger(MainAppActivity.this, R.integer.cache_size);

                    // cache_size is in megabytes. With a value of 50, the directory is emptied
                    // once it holds 50*1024*1024 = 52,428,800 bytes or more.
                    if(cache>=cacheSize*1024*1024L) {
                        if(cacheDir.exists()) {
                            //清理缓存
                            File[] files = cacheDir.listFiles();
                            // Deletes every direct entry of the directory, so the cache is emptied
                            // as a whole rather than trimmed down to the limit.
                            for(File tmp : files) {
                                tmp.delete();
                            }
                        }
                    }
                    break;
                case CHECK_CLIENT_VERSION:
                    long time = PreferencesUtils.getLong(MainAppActivity.this, "clientCheckTime", -1);
                    int autoTime = ResourcesUtils.getInteger(MainAppActivity.this, R.integer.auto_update_time);
                    // auto_update_time is in hours, and difftime is how far now lies past the last
                    // check plus that interval. Example: with 24 hours and a last check 25 hours
                    // ago, difftime is +3,600,000 ms and the check runs; at 23 hours it is
                    // negative and the check is skipped.
                    long difftime = new Date().getTime() - time - autoTime * 60 * 60 * 1000L;
                    // -1 is the default when no check time has been stored, so the first launch
                    // always sends the request.
                    if(time == -1 || difftime >= 0) {
                        // Sends the installed versionCode; the reply reaches httpClientSuccess
                        // with target CHECK_CLIENT_VERSION + 1.
                        HttpUtils.httpPost(CHECK_CLIENT_VERSION + 1,
                                MainAppActivity.this, ResourcesUtils.getDataApiUrl(MainAppActivity.this, R.string.config_app_clientVersion),
                                "versionCode", PackageUtils.getPackageInfo(MainAppActivity.this).versionCode);
                    }
                    break;
            }

        };
    };

    /**
     * Receives the broadcast that NewsApplication.onReceiveLocation sends after a fix when
     * OPEN_CHANGE_CITY is "true"; the location extra holds a serialized Location.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive while the activity is closing.
            if(!isFinishing()) {
                Location location = (Location)intent.getSerializableExtra("location");

                //判断是否切城
                String curAreaName = PreferencesUtils.getString(MainAppActivity.this, "curAreaName");
                if(!"云南省".equals(location.getProvince())) {
                }

            }
        }
    };

    @Override
    protected void onStop(){
        super.onStop();
    }
    /**
     * One ImageView per banner entry, in mBannerList order; handed to BannerAdapter as its pages.
     */
    private List<ImageView> mlist;
    private ViewPager mViewPager;
    private BannerAdapter mAdapter;
    /**
     * Index of the dot currently shown as selected; it starts at 0, which matches the start page
     * chosen in initBannerAction.
     */
    private int pointIndex=0;
    /**
     * Set in onDestroy to end the auto-scroll thread's loop; the thread checks it only after each
     * 3 s sleep and post.
     */
    private boolean isStop = false;
    private BannerListener bannerListener;
    private Button btn1,btn2,btn3,btn4;
    private ImageView mSearch;
    /**
     * Project rows from DataDao.findIndexList, shown by refreshAdapter; list positions are shifted
     * by one against this list.
     */
    private List<Map> mProjectList;

    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        setContentView(R.layout.main_interface);

        application = (NewsApplication) getApplication();
        // Must be read before bannerutils, because initBannerData builds one page and one dot per
        // entry.
        mBannerList= DataDao.getInstance().findIndexImage(this);




        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //注册网络监听广播
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        //定位数据接收注册
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ynxhs.dznews.locationBroadCast");
        registerReceiver(locationReceiver, filter);



        // Staggers the startup work as location at 1 s, version check at 3 s and cache cleanup at
        // 5 s, all handled by backHandler.
        backHandler.sendEmptyMessageDelayed(LOCATION, 1000);
        backHandler.sendEmptyMessageDelayed(CLEAR_CACHE, 5*1000);
        backHandler.sendEmptyMessageDelayed(CHECK_CLIENT_VERSION, 3*1000);


        btn1 = (Button) findViewById(R.id.tabbutton1);
        btn2 = (Button) findViewById(R.id.tabbutton2);
        btn3 = (Button) findViewById(R.id.tabbutton3);
        btn4 = (Button) findViewById(R.id.tabbutton4);
        // The four buttons must be looked up first, because setChooseTab sets a background on
        // every one of them.
        setChooseTab(1);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        mSearch = (ImageView) findViewById(R.id.mainsearch);
        mSearch.setOnClickListener(this);



        mProjectList=DataDao.getInstance().findIndexList(this);


        refreshLv = (RefreshMainListView) findViewById(R.id.refresh_lv);
        refreshLv.setOnRefreshListener(this);

        refreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent,View view,int position,long id){
                // Positions are shifted by one against mProjectList: position 1 maps to the first
                // project.
                Map maptemp=mProjectList.get(position-1);
                // The reply is handled under HttpTargets.REQUEST_NEWS in httpClientSuccess, which
                // stores the details and opens ProjectDetailsMainActivity.
                HttpUtils.httpPostSerial(HttpTargets.REQUEST_NEWS, MainAppActivity.this, ResourcesUtils.getDataApiUrl(MainAppActivity.this, R.string.config_project_details),
                        "newsId", maptemp.get("newsid"));

            }
        });
        // Needs mProjectList loaded and refreshLv looked up, both done above.
        showView();
//===================轮播图=====================
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        //把小圆点加入到线性布局中去
        mLinearLayout = (LinearLayout) findViewById(R.id.points);
        // Must come after mViewPager and mLinearLayout are looked up, because the banner setup
        // uses both.
        bannerutils();

    }
    /**
     * Resets all four buttons to their default background, then marks the button for position 1 to
     * 4 as active; any other value leaves all four at their defaults.
     */
    public void setChooseTab(int position) {
        btn1.setBackgroundResource(R.drawable.main_bottom_nav_default_1);
        btn2.setBackgroundResource(R.drawable.main_bottom_nav_default_2);
        btn3.setBackgroundResource(R.drawable.main_bottom_nav_default_3);
        btn4.setBackgroundResource(R.drawable.main_bottom_nav_default_4);
        if(position== 1){
            btn1.setBackgroundResource(R.drawable.main_bottom_nav_active_1);
        }
        if(position == 2){
            btn2.setBackgroundResource(R.drawable.main_bottom_nav_active_2);
        }
        if(position == 3){
            btn3.setBackgroundResource(R.drawable.main_bottom_nav_active_3);
        }
        if(position == 4){
            btn4.setBackgroundResource(R.drawable.main_bottom_nav_active_4);
        }

    }
    /**
     * Builds the pages and dots, sets the start page and the listener, then starts a thread. Every
     * 3 seconds the thread posts a step to the next page on the UI thread, until isStop is set.
     */
    private void bannerutils() {
        //初始化轮播图数据
        initBannerData();
        //初始化轮播图动作
        initBannerAction();
        //自动轮播图的开启
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(!isStop) {
                    SystemClock.sleep(3000);//睡眠3秒
                    //更新viewpager的显示页面，从而达到切换页面的效果
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Always moves forward by one; BannerListener maps any position back
                            // to a dot with position % mBannerList.size().
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    private void initBannerAction() {

        bannerListener = new BannerListener();
        //给viewpager设置改变页面的监听
        mViewPager.setOnPageChangeListener(bannerListener);
        //给viewpager默认选中中间某个位置
        int index = Integer.MAX_VALUE/2;
        //需要保证这个位置刚好能够%mlist.size()==0，即刚好是0
        index = index - index%mlist.size();

        // index sits near the middle of the int range, rounded down to a multiple of the page
        // count so it maps to entry 0. Integer.MAX_VALUE/2 is 1073741823. With 3 pages the
        // remainder is 0, so index stays 1073741823; with 4 pages the remainder is 3, giving
        // 1073741820.
        mViewPager.setCurrentItem(index);

        // Enables dot 0 to match the start page, which maps to banner entry 0.
        mLinearLayout.getChildAt(pointIndex).setEnabled(true);

    }
    //初始化轮播图数据
    private void initBannerData() {
        //准备停留页面的集合
        mlist = new ArrayList<ImageView>();

//准备数据
        //创建页面，把页面加入到集合里面去
        for(int i=0;i<mBannerList.size();i++){
            // Each page fills the pager; its bitmap arrives later through imageLoaded or
            // imageLoadError.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            ImageLoadTarget ilt = new ImageLoadTarget();
            // Stamps the request, so a result older than the one already shown in this view is
            // ignored.
            ilt.requestTime = new Date().getTime();
            ilt.imageView = imageView;
            String mBannerImgUrl= ((Map) mBannerList.get(i)).get("imgUrl").toString();
            // Requested at DeviceInfo.focusImageWidth by DeviceInfo.focusImageHeight.
            ImageUtils.getInstance(this).loadImg(ilt, this, mBannerImgUrl, DeviceInfo.focusImageWidth, DeviceInfo.focusImageHeight);
            mlist.add(imageView);

            //判断对应的集合，然后创建小圆点
            View view = new View(this);
            //小圆点的宽高5px
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5,5);
            // Each dot is 5 by 5 pixels with a 10-pixel left gap; it starts disabled, and
            // BannerListener enables the dot of the current page.
            params.leftMargin = 10;
            view.setBackgroundResource(R.drawable.icon_point);
            view.setLayoutParams(params);

            view.setEnabled(false);//点为未选中状态
            mLinearLayout.addView(view);
        }


        //1.准备viewpager
        //2.准备页面数据集合
        //3.准备适配器
        mAdapter = new BannerAdapter(mlist);
        //4.设置适配器
        mViewPager.setAdapter(mAdapter);

    }
    /**
     * Unregisters both receivers registered in onCreate, clears the window's views and sets
     * isStop, so the banner thread leaves its loop after its current sleep and post.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(locationReceiver);
        unregisterReceiver(networkReceiver);
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        //自动轮播图停止
        isStop=true;
        super.onDestroy();
    }

    /**
     * Closing takes two back presses within about one second. The first press shows a toast,
     * raises backCount and schedules message 0 to reset it after 1 s. A second press in that
     * window stores the manifest's default area code and name again, then finishes. Back is always
     * consumed; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(backCount>0){
                String areaCode = PackageUtils.getManifestMetaData(this, "defaultAreaCode");
                String areaName = PackageUtils.getManifestMetaData(this, "defaultAreaName");
                PreferencesUtils.setString(this, "curAreaCode", areaCode);
                PreferencesUtils.setString(this, "curAreaName", areaName);
                DeviceInfo.areaCode = areaCode;
                this.finish();
            }else{
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                backCount+=1;
                backHandler.sendEmptyMessageDelayed(0,1000);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult result) {
        // Parses the body as a JsonResult and does nothing unless parsing gives a result whose
        // isSuccess is true; target is the Integer sent with the request and picks the branch.
        JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);

        if(json != null && json.isSuccess()) {
            int flag = ((Integer)target).intValue();
            Map vmap;
            List mtemplist;

            switch(flag) {

                case CHECK_CLIENT_VERSION + 1:
                    //记录检查更新的时间
                    PreferencesUtils.setLong(this, "clientCheckTime", new Date().getTime());
                    vmap = (Map)json.getData();
                    PackageInfo clientInfo = PackageUtils.getPackageInfo(MainAppActivity.this);
                    int curVCode = clientInfo.versionCode;
                    final int newVCode = (Integer)vmap.get("versionCode");
                    // A dialog appears only when the server's versionCode is greater than the
                    // installed one.
                    if(curVCode < newVCode) {
                        String note = (String)vmap.get("description");
                        final String versionName = (String)vmap.get("versionName");
                        final String url = (String)vmap.get("downUrl");
                        // updateType 2 is a forced update: its flags are stored, and both
                        // confirming (which starts the download) and cancelling finish this
                        // activity. updateType 1 offers an optional download and leaves the
                        // activity open. Any other value shows nothing.
                        if(((Integer)vmap.get("updateType")).intValue() == 2) {
                            //更新
                            PreferencesUtils.setString(this, "versionCode", String.valueOf(newVCode));
                            //标记需要更新:更新标记在启动页里面体现
                            PreferencesUtils.setString(this, "needUpdate", "1");
                            new AlertDialog.Builder(this)
                                    .setTitle(String.format("升级提示：强制更新 %s", versionName))
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage(note)
                                    .setPositiveButton("确认升级", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            String name = String.format("云南通 %s", versionName);
                                            // Hands the download to DownLoadManagerUtils under the
                                            // fixed file name wenhuababa.apk.
                                            DownLoadManagerUtils.downLoad(MainAppActivity.this, url, name, "wenhuababa.apk");
                                            Toast.makeText(MainAppActivity.this, "程序在后台下载", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    }).create().show();
                        } else if(((Integer)vmap.get("updateType")).intValue() == 1) {
                            //更新
                            new AlertDialog.Builder(this)
                                    .setTitle(String.format("升级提示：最新版本 %s", versionName))
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage(note)
                                    .setPositiveButton("确认升级", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            String name = String.format("云南通 %s", versionName);
                                            DownLoadManagerUtils.downLoad(MainAppActivity.this, url, name, "wenhuababa.apk");
                                            Toast.makeText(MainAppActivity.this, "程序在后台下载", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                    }
                    break;

                // Re-serializes the data to JSON and stores it through DataDao, then starts
                // ProjectDetailsMainActivity; a null data list opens nothing.
                case HttpTargets.REQUEST_NEWS:
                    mtemplist = (List)json.getData();
                    if(mtemplist!=null){
                        DataDao.getInstance().insertProjectDetails(this,JsonUtils.toJson(json.getData()));
                        Intent intent_details =new Intent(this,ProjectDetailsMainActivity.class);
                        startActivity(intent_details);
                    }
                    break;
            }
        }
    }

    @Override
    public <T> void httpClientError(T target, HttpUtils.HttpClientResult result) {
        //暂时对于错误不做任何处理
    }

    @Override
    public <T> void httpDownLoadProgressUpdate(T target, long curByte,
                                               long totalByte) {
        //暂不做任何处理
    }



    /**
     * Creates and binds the adapter on the first call; later calls pass the current mProjectList
     * to the existing adapter through updateView.
     */
    private void showView() {
        if (this.refreshAdapter == null) {

            this.refreshAdapter= new IndexListViewAdapter(this,mProjectList);
            refreshLv.setAdapter(this.refreshAdapter);
        } else {

            refreshAdapter.updateView(mProjectList);
        }

    }
    /**
     * Ends the refresh animation after 1 s; no data is reloaded here.
     */
    @Override
    public void onRefresh() {

        new Handler().postDelayed(new Runnable() {
            public void run() {

                // 刷新成功时调用
                refreshLv.refreshComplete();

            }
        }, 1000);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Returning from the login or user-center screens, which are started for result, resets
        // the tab bar to tab 1; requestCode, resultCode and data are not read.
        setChooseTab(1);

    }
        //按钮点击事件
        @Override
        public void onClick(View v) {
            // Tab 1 only highlights itself. Tabs 2 and 4 and the search icon open their screens.
            // Tab 3 opens the login screen when DataDao returns no user list, or the user center
            // when the first record has a userAccount.
            switch(v.getId()){
                case R.id.mainsearch:
                    Intent intent_search =new Intent(this,ProjectSearchActivity.class);
                    startActivity(intent_search);
                    break;
                case R.id.tabbutton1:
                    setChooseTab(1);

                    break;
                case R.id.tabbutton2:
                    setChooseTab(2);
                    Intent intent2 = new Intent(this, ApplyProjectOneActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tabbutton3:
                    setChooseTab(3);
                    List mUserDetailsList = DataDao.getInstance().findUserInfor(this);
                    if(mUserDetailsList==null){
                        Intent intent3 = new Intent(this, UserLoginActivity.class);
                        startActivityForResult(intent3,1);
                    }else{
                        String mUserInfor= (String) ((Map) mUserDetailsList.get(0)).get("userAccount");
                        if(mUserInfor==null){

                        }else{
                            Intent intent3 = new Intent(this, UserCenterMainActivity.class);
                            startActivityForResult(intent3,1);
                        }

                    }


                    break;
                case R.id.tabbutton4:
                    setChooseTab(4);
                    Intent intent3 = new Intent(this, ProjectSearchActivity.class);
                    startActivity(intent3);
                    break;
                default:
                    break;
            }

        }

    /**
     * The view's tag holds the requestTime of the image it shows. A result is applied only when no
     * tag is set or its stamp is not older. Example: with tag 2000, a result stamped 1500 is
     * dropped, while one stamped 2500 is shown and becomes the new tag.
     */
    @Override
    public void imageLoaded(ImageLoadTarget target, Bitmap bitmap) {
        ImageView imageView = target.imageView;
        Long curTime = (Long)imageView.getTag();
        if(curTime == null || target.requestTime >= curTime.longValue()) {
            imageView.setTag(Long.valueOf(target.requestTime));
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the loading placeholder under the same timestamp rule as imageLoaded.
     */
    @Override
    public void imageLoadError(ImageLoadTarget target) {
        ImageView imageView = target.imageView;
        Long curTime = (Long)imageView.getTag();
        if(curTime == null || target.requestTime >= curTime.longValue()) {
            imageView.setTag(Long.valueOf(target.requestTime));
            //设置
            imageView.setImageResource(R.drawable.icon_img_loading_big);
        }
    }
    /**
     * Pairs a banner view with the time its image load was requested.
     */
    class ImageLoadTarget{
        public long requestTime;
        public ImageView imageView;
    }

    class BannerListener implements ViewPager.OnPageChangeListener {

        /**
         * Maps the pager position to a banner entry: with 3 banners, position 1073741824 gives 1.
         * It then moves the enabled state and the selected background from the old dot to the new
         * one.
         */
        @Override
        public void onPageSelected(int position) {
            //记录viewpager被选中页面的位置
            int newPosition = position%mBannerList.size();
            //把最新的小圆点设置为亮色
            mLinearLayout.getChildAt(pointIndex).setEnabled(false);
            mLinearLayout.getChildAt(pointIndex).setBackgroundResource(R.drawable.icon_point);
            mLinearLayout.getChildAt(newPosition).setEnabled(true);//设置点为选中状态
            mLinearLayout.getChildAt(newPosition).setBackgroundResource(R.drawable.icon_point_pre);//点选中的一个背景
            // Keeps pointIndex on the dot just enabled, so the next page change disables the
            // correct dot.
            pointIndex = newPosition;//确保pointIndex和当前的newPosition一致
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    }

}
