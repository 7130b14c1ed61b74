/*
 * Shows a fixed layout whose only wired control is a back button that closes the screen. init
 * binds that button after the layout is set. The HTTP callbacks are empty, and no request is sent
 * from this class.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.HttpUtils;

/**
 * @category 用户赞文化列表
 * @ClassName: UserZanMainActivity 
 *
 */
public class UserZanMainActivity extends Activity implements View.OnClickListener,HttpUtils.HttpClientHandler{

	private View backBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_zan);
		
		init();
	}
	/**
	 * Must run after setContentView, because the back button is looked up in that layout.
	 */
	private void init(){
		backBtn=findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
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
	 * Success, progress and error callbacks are all empty, so any reply routed here is ignored.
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
	
}
