/*
 * Reacts to the system's download-complete broadcast by resolving the finished download's file. If
 * that file is named wenhuababa.apk or jsbd.apk, it opens the package installer on it.
 */
package com.rentetro.wenhuababa.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class ClientDownReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A missing extra yields -1, which is treated as no download and ignored.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downId != -1) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Null when DownloadManager has no successfully finished file for this id, in
                // which case nothing is opened.
                Uri uri = downloadManager.getUriForDownloadedFile(downId);
                if (null != uri) {
                    // The content URI ends in the download id, so the file name comes from the local URI
                    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downId));
                    String localUri = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) : null;
                    cursor.close();
                    // Takes the last path segment, e.g. a local path ending in /wenhuababa.apk
                    // gives wenhuababa.apk; without a local URI the content URI's own path is
                    // split instead.
                    String[] str = (localUri != null ? Uri.parse(localUri) : uri).getPath().split("/");
                    if("wenhuababa.apk".equals(str[str.length - 1]) || "jsbd.apk".equals(str[str.length - 1])) {
                        Intent updateIntent = new Intent();
                        // Needed because the receiver's context is not an activity.
                        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        updateIntent.setAction(Intent.ACTION_VIEW);
                        updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(updateIntent);
                    }
                }
            }
        }
	}
}
