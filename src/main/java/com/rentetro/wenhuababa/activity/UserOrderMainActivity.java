/*
 * Lists the user's projects from the locally stored user record. onCreate reads the "userProject"
 * list of the first record, getData copies selected fields of each project into fresh maps, and
 * UserProjectResultAdapter renders those maps in the ListView. The HTTP callbacks are empty and no
 * request is sent from here.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.adapter.UserProjectResultAdapter;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 用户项目列表
 * @ClassName: UserOrderMainActivity
 * 
 *       项目所有状态展示
 * 
 */
public class UserOrderMainActivity extends Activity implements
		View.OnClickListener, HttpUtils.HttpClientHandler {

	private View backBtn;
	private ListView lv;
	/**
	 * Rows handed to the adapter; each row is a map built by getData.
	 */
	private List<Map<String, Object>> data;
	private List mUserDetailsList = null;
	private List mUserProjectList;
	private Map mUserDetails;
	private int mShowStyle = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order);
		// 读取用户信息
		mUserDetailsList = DataDao.getInstance().findUserInfor(this);
		mUserDetails = (Map) mUserDetailsList.get(0);
		// Must be non-null because getData iterates it directly.
		mUserProjectList = (List) mUserDetails.get("userProject");
		mShowStyle = getIntent().getIntExtra("showstyle", 0);
		backBtn = findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
		// Must run after mUserProjectList is set, since getData reads that field.
		data = getData();
		lv = (ListView) findViewById(R.id.lv);
		UserProjectResultAdapter adapter = new UserProjectResultAdapter(this,
				data);
		lv.setAdapter(adapter);
		// Tapping an item only logs its position.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("appdebug",
						"details-setOnItemClickListener==" + position);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.loginback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * No request is issued by this screen, so these callbacks have nothing to handle.
	 */
	@Override
	public <T> void httpClientSuccess(T target,
			com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {

	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte,
			long totalByte) {

	}

	@Override
	public <T> void httpClientError(T target,
			com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {

	}

	/***
	 * 获取用户项目列表
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// One row per project, in stored order: three projects give three rows.
		for (int i = 0; i < mUserProjectList.size(); i++) {
			Map mProjectClass = (Map) mUserProjectList.get(i);
			// The keys copied here must match what UserProjectResultAdapter reads; a key missing
			// from a project is stored as null.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("newsid", mProjectClass.get("newsid"));
			map.put("title", mProjectClass.get("title"));
			map.put("imgurl", mProjectClass.get("imgurl"));
			map.put("ordernum", mProjectClass.get("ordernum"));
			map.put("totalmoney", mProjectClass.get("totalmoney"));
			map.put("totalnum", mProjectClass.get("totalnum"));
			map.put("paystatus", mProjectClass.get("paystatus"));
			map.put("projectfromuser", mProjectClass.get("projectfromuser"));
			map.put("description", mProjectClass.get("description"));
			list.add(map);
		}
		return list;
	}
}
