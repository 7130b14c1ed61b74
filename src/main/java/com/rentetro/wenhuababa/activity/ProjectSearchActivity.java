/*
 * Lets the user type a keyword and posts it to the project search endpoint. The reply is parsed as
 * a JsonResult, and its data replaces the rows of the result list through
 * SearchProjectResultAdapter.updateView. The activity is its own HttpUtils.HttpClientHandler, so
 * results and errors come back through the callbacks below.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.adapter.SearchProjectResultAdapter;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.HttpTargets;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

import java.util.List;

/**
 * 项目搜索: posts the keyword and lists the projects the server finds.
 */
public class ProjectSearchActivity extends Activity implements View.OnClickListener, HttpUtils.HttpClientHandler {

	private EditText mSearchEdit;
	private SearchProjectResultAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_search);
		findViewById(R.id.loginback).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		// The adapter starts with no data, so rows appear only after the first successful search.
		mAdapter = new SearchProjectResultAdapter(this, null);
		((ListView) findViewById(R.id.mainresult)).setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginback:
			finish();
			break;
		case R.id.searchBtn:
			// Every tap sends a new request with the current text, even when it is empty.
			HttpUtils.httpPostSerial(HttpTargets.SEARCH_NEWS, this,
					ResourcesUtils.getDataApiUrl(this, R.string.config_project_searchList),
					"keyword", mSearchEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult result) {
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		// A body that does not parse, or one with success false, leaves the earlier results on
		// screen and shows no message.
		if (json != null && json.isSuccess()) {
			mAdapter.updateView((List) json.getData());
		}
	}

	@Override
	public <T> void httpClientError(T target, HttpUtils.HttpClientResult result) {
		// Every error callback shows the same generic toast and leaves the list as it was.
		Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte, long totalByte) {

	}
}
