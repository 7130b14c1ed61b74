/*
 * Fills the project details screen from the first map that DataDao.findProjectDetails returns. It
 * sets the title, money and supporter texts, a progress bar and the description. It also shows a
 * list of support tiers and a banner image loaded at the focus-image size. The back button closes
 * the screen.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.adapter.DetailsListViewAdapter;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.ImageUtils;

import java.util.List;
import java.util.Map;

/**
 * 项目详情: shows the first entry cached by the details request and its support tiers.
 */
public class ProjectDetailsMainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_details_main);
		findViewById(R.id.loginback).setOnClickListener(this);

		// The list is read synchronously in onCreate, so it must hold at least one map before this
		// screen starts. Values are read by key and joined into labels, so totalmoney 20000
		// becomes 目标：20000元. process must be a string holding a whole number, because
		// Integer.parseInt throws on anything else, and that number goes straight to the bar as
		// its progress.
		Map details = (Map) DataDao.getInstance().findProjectDetails(this).get(0);
		setText(R.id.textView2, (String) details.get("title"));
		setText(R.id.textView3, "目标：" + details.get("totalmoney") + "元");
		setText(R.id.textView4, "已筹：" + details.get("paymoney") + "元");
		setText(R.id.textView5, "支持：" + details.get("support") + "人");
		((ProgressBar) findViewById(R.id.process1)).setProgress(Integer.parseInt((String) details.get("process")));
		setText(R.id.textView6, "已进行：" + details.get("passday") + "天");
		setText(R.id.textView7, "发起人：" + details.get("projectfromuser"));
		setText(R.id.textView8, (String) details.get("description"));

		ListView supportList = (ListView) findViewById(R.id.detailsview);
		// supportdetails is handed to the adapter as a raw List, giving one row per support tier.
		supportList.setAdapter(new DetailsListViewAdapter(this, (List) details.get("supportdetails")));

		// The banner is loaded asynchronously by ImageUtils, which shows the loading drawable
		// until the image arrives.
		ImageUtils.getInstance(this).loadImg((ImageView) findViewById(R.id.detailsbanner),
				new ImageUtils.ImageViewLoadHandler(R.drawable.icon_img_loading_big),
				(String) details.get("imgUrl"), DeviceInfo.focusImageWidth, DeviceInfo.focusImageHeight);
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginback:
			finish();
			break;
		default:
			break;
		}
	}
}
