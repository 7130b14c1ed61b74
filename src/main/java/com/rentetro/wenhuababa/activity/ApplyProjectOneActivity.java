/*
 * Shows the project application protocol in a WebView loaded from a fixed remote page, with a back
 * button that closes the screen. The HttpUtils callback methods are required by the handler
 * interface but have empty bodies, since this screen starts no request through HttpUtils.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.HttpUtils;

public class ApplyProjectOneActivity extends Activity implements View.OnClickListener ,HttpUtils.HttpClientHandler{
	
	//后退按钮
	private View backBtn;
	//查看项目协议
	private WebView mWebview;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyprojectone);
		init();
		
	}
	/**
	 * Must run after setContentView, otherwise both findViewById lookups return null and
	 * registering the click listener fails.
	 */
	private void init(){
		backBtn = findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
		mWebview = (WebView) findViewById(R.id.protocolview);
        mWebview.loadUrl("http://www.culture-app.example/dfcms/styles/webview/app/applyprotocol.html");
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
		// Only the back button is registered with this listener, so any other id falls through
		// without effect.
		switch (v.getId()) {
		case R.id.loginback:
			ApplyProjectOneActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
