/*
 * Runs the startup screen: it records the screen size, clears stored user information, then sends
 * three serial POST requests (splash ads, index images, index projects) and counts them in
 * httpCounts. Each success or error callback decrements the counter, and once it reaches zero the
 * screen either shows an exit-only error dialog or moves on, waiting so that at least three
 * seconds pass since start. The handler drives the delayed steps by message code. The first launch
 * per preferences file goes to an intro screen, later ones to the main screen.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.ConvertUtils;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.PackageUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;
import com.rentetro.wenhuababa.utils.ViewUtils;

import java.util.List;

public class LoadingActivity extends Activity implements HttpUtils.HttpClientHandler {
    /**
     * 用户日志上传请求标识，其响应不计入首页数据请求
     */
    private static int UPLOAD_USERLOG = 100130;

    /**
     * Set when an index image or project response succeeds but carries an empty list; failed
     * requests and unsuccessful results never set it, so they still lead into the app.
     */
    private boolean downLoadDataError = false;// 首页访问数据失败标识

    private ImageView backGroundImg;

    /**
     * Splash data from request 2011; stays null if that request fails or its result is not
     * successful.
     */
    private List splashList;

    /**
     * Incremented before each request in loadData and decremented once per counted callback; the
     * decision to leave waits until it is back at zero.
     */
    private int httpCounts = 0;

    /**
     * Created with the activity, so it uses the looper of the thread that builds the activity; its
     * message codes are handled in MyHandler.
     */
    private Handler handler = new MyHandler();

    private long startTime;// 启动时间

    /**
     * Milliseconds; with startTime it sets how long a fast load waits, e.g. if the last response
     * arrives at 1200 ms, message 2 is sent after 1800 ms.
     */
    private long minStartTime = 3 * 1000;// 最短启动3秒钟

    /**
     * While false, onDestroy recycles the bitmap held by the background image view.
     */
    private boolean downNetworkPic = false;

    /**
     * 计算设备信息
     */
    private void initDeviceInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = ViewUtils.getScreenWidth(this);
        int height = ViewUtils.getScreenHeight(this);
        DeviceInfo.clientWidth = width;
        DeviceInfo.clientHeight = height;
        // The focus image spans the full screen width, and its height is 180 dp converted to
        // pixels for this device.
        DeviceInfo.focusImageWidth = width;
        DeviceInfo.focusImageHeight = ConvertUtils.dip2px(this, 180);
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // Message 8 opens the error dialog if this screen is still up after 30 seconds;
        // showDownLoadDataError and onDestroy remove it.
        handler.sendEmptyMessageDelayed(8, 30 * 1000);//30秒后仍未进入首页则提示
        startTime = System.currentTimeMillis();
        backGroundImg = (ImageView) findViewById(R.id.bgImageView);
        initDeviceInfo();
        // Stored user information is cleared each time this screen is created.
        DataDao.getInstance().deleteUserInfor(this);
        // 访问网络数据
        splashList = null;
        getWindow().getDecorView().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.loading));//设置默认背景图
        loadData();
    }

    /**
     * 接收到服务器的响应
     */
    public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult json) {
        // Targets are the Integer codes passed to httpPostSerial; the log upload returns before
        // the counter changes because it was never counted.
        if ((Integer) target == UPLOAD_USERLOG) {
            return;
        }
        httpCounts--;
        JsonResult result = JsonUtils.jsonToObject(json.getBody(), JsonResult.class);
        // A null parse or an unsuccessful result stores nothing but still counts the response as
        // finished.
        if (result != null && !result.notSuccess()) {
            switch ((Integer) target) {
                case 1002:
                    List list = (List) result.getData();
                    if (list != null && !list.isEmpty()) {
                        // The list is serialized back to JSON text before DataDao stores it.
                        DataDao.getInstance().insertIndexImage(this, JsonUtils.toJson(list));// 持久化数据
                    } else {
                        downLoadDataError = true;
                    }
                    break;
                case 1004:
                    list = (List) result.getData();
                    if (list != null && !list.isEmpty()) {
                        DataDao.getInstance().insertIndexList(this, JsonUtils.toJson(list));// 持久化数据
                    } else {
                        downLoadDataError = true;
                    }
                    break;
                case 2011:
                    Log.i("appdebug", "reciver spalsh==" + JsonUtils.toJson(result));
                    splashList = (List) result.getData();
                    break;
            }
        }
        // Only the last response decides; with three requests, the first two callbacks just bring
        // the count down to 1.
        if (httpCounts == 0) {
            if (downLoadDataError) {
                showDownLoadDataError();
            } else {
                long diffTime = System.currentTimeMillis() - startTime;
                if (diffTime < minStartTime) {
                    // Message 2 later calls loadSplash, which keeps the startup screen visible for
                    // at least minStartTime.
                    handler.sendEmptyMessageDelayed(2, minStartTime - diffTime);
                } else {
                    loadSplash();
                }
            }
        }
    }

    /**
     * 服务器响应错误
     */
    public <T> void httpClientError(T enginer, HttpUtils.HttpClientResult httpresult) {
        // Errors complete a request the same way as successes but never set downLoadDataError, so
        // a network failure alone still leads into the app.
        httpCounts--;
        if (httpCounts == 0) {
            if (downLoadDataError) {
                showDownLoadDataError();
            } else {
                long diffTime = System.currentTimeMillis() - startTime;
                if (diffTime < minStartTime) {
                    handler.sendEmptyMessageDelayed(2, minStartTime - diffTime);
                } else {
                    loadSplash();
                }
            }
        }
    }

    @Override
    public <T> void httpDownLoadProgressUpdate(T target, long curByte, long totalByte) {

    }

    /**
     * Message 1 restarts loadData, which adds three more requests to the counter.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startMainActivity();
                    break;
                case 1:
                    loadData();
                    break;
                case 2:
                    loadSplash();
                    break;
                case 8:
                    // Skipped when the activity is already closing, so no dialog opens over a
                    // screen on its way out.
                    if (!LoadingActivity.this.isFinishing()) {
                        showDownLoadDataError();
                    }
                    break;
            }
        }
    }

    /**
     * 记录启动广告数据后跳转到应用首页
     */
    private void loadSplash() {
        // The splash list is only logged; the screen moves on whether or not it arrived.
        Log.i("appdebug", "启动广告图=" + splashList);
        if (splashList != null) {
        }
        startMainActivity();
    }

    /**
     * 加载首页数据
     **/
    private void loadData() {
        httpCounts++;
       HttpUtils.httpPostSerial(2011, this, ResourcesUtils
                .getDataApiUrl(this, R.string.config_app_splash), "splashType", 1);
        httpCounts++;
        HttpUtils.httpPostSerial(1002, this, ResourcesUtils.getDataApiUrl(
                this, R.string.config_image_index));
        httpCounts++;
        HttpUtils.httpPostSerial(1004, this, ResourcesUtils.getDataApiUrl(
                this, R.string.config_project_index));
    }

    /**
     * 跳转到应用首页
     */
    private void startMainActivity() {
        // The user has left the startup screen (back), so nothing opens after it.
        if (isFinishing()) {
            return;
        }
        // 获取应用的默认地区设置
        String defaultAreaCode = PackageUtils.getManifestMetaData(this,
                "defaultAreaCode");
        // The preferences file name joins the manifest's defaultAreaCode meta-data with the app
        // id, so the first-run flag is kept per area and app.
        SharedPreferences setting = getSharedPreferences(defaultAreaCode + DeviceInfo.appId, MODE_PRIVATE);
        Boolean user_first = setting.getBoolean("FIRST", true);
        if (user_first) {// 第一次
            // The flag is cleared before leaving, so the intro screen appears once per preferences
            // file; commit writes it synchronously.
            setting.edit().putBoolean("FIRST", false).commit();
            Intent intent = new Intent(this, FirstImageActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainAppActivity.class);
            startActivity(intent);
        }
        // Finishing removes the startup screen from the back stack, so pressing back on the next
        // screen does not return here.
        finish();
    }

    /**
     * 释放背景图片
     */
    @Override
    protected void onDestroy() {
        // Requires the drawable to be a BitmapDrawable; the view is cleared before recycle, so it
        // never draws a recycled bitmap.
        if (backGroundImg != null && backGroundImg.getDrawable() != null && !downNetworkPic) {
            Bitmap oldBitmap = ((BitmapDrawable) backGroundImg.getDrawable()).getBitmap();
            backGroundImg.setImageDrawable(null);
            backGroundImg.setImageBitmap(null);
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                try {
                    oldBitmap.recycle();
                } catch (Exception e) {

                }
            }
            System.gc();
        }
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Dropping all pending messages keeps a delayed loadSplash or the timeout from acting
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 数据下载错误提示框
     */
    private void showDownLoadDataError() {
        // Stops the 30-second timeout from opening a second dialog after this one.
        handler.removeMessages(8);// 超时提示不再重复弹出
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("初次启动时下载数据失败，可能因为网络状况不佳，请稍后再试!或者切换到流畅的网络再试!")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出
                        LoadingActivity.this.finish();
                        dialog.dismiss();
                        // After finishing the screen, the whole process is ended, not just this
                        // activity.
                        System.exit(0);
                    }
                }).create().show();
    }

}
