package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.HttpUtils;

/**
 * 地址列表页面
 */
public class ListAddressActivity extends Activity implements View.OnClickListener,HttpUtils.HttpClientHandler {
	//后退按钮
	private View backBtn;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.listaddress);
		init();
	}
	
	
	/**
	 * Only the back button is wired; nothing is loaded into the list here.
	 */
	private void init(){
		backBtn = findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes this screen and returns to the previous one.
		case R.id.loginback:
			ListAddressActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult json) {
		
		
	}
	
	@Override
	public <T> void httpClientError(T target, HttpUtils.HttpClientResult httpresult) {
	}
	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte,
			long totalByte) {
		
	}
}
