/*
 * Shows a static layout for the second application step and closes itself when the back button is
 * tapped. The HttpUtils callbacks are implemented only as empty bodies, because no request is
 * started from this screen.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.HttpUtils;

public class ApplyProjectTwoActivity extends Activity implements View.OnClickListener ,HttpUtils.HttpClientHandler{
	
	//后退按钮
	private View backBtn;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyprojecttwo);
		init();
		
	}
	/**
	 * Relies on the layout set in onCreate containing the loginback view; without it
	 * setOnClickListener would be called on null.
	 */
	private void init(){
		backBtn = findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
	}
	
	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte,
			long totalByte) {
		
	}
	@Override
	public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult json) {
		
	}
	@Override
	public <T> void httpClientError(T target, HttpUtils.HttpClientResult httpresult) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginback:
			ApplyProjectTwoActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
