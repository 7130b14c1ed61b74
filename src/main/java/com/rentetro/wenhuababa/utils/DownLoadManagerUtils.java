/*
 * Queues a file download with the system DownloadManager into a public external-storage folder
 * named by SDCardUtils. The download is shown in notifications and in the downloads app under
 * contentTitle.
 */
package com.rentetro.wenhuababa.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownLoadManagerUtils {
    public static void downLoad(Context cxt, String contentUrl, String contentTitle, String contentName) {
    	String DIRECTORY_EXTERNAL = SDCardUtils.getApkDirStr(cxt);
        DownloadManager downloadManager = (DownloadManager) cxt.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(contentUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置是否显示（根据自己的需求设置）
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(contentTitle);
        request.setDestinationInExternalPublicDir(DIRECTORY_EXTERNAL, contentName);
        
        // Removes any earlier file of the same name first, so the new download keeps exactly
        // contentName, which is the name ClientDownReceiver checks before opening the installer.
        File file = new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_EXTERNAL), contentName);
        if(file.exists())
        	file.delete();
        
        downloadManager.enqueue(request);
    }
}
