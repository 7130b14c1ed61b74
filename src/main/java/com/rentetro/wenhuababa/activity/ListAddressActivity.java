/*
 * Lists the user's saved addresses from local storage and closes on back. The data is read from
 * DataDao once, while the screen is being created, so addresses stored later appear only after the
 * activity is created again. The HTTP callbacks are empty because this screen sends no request.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.adapter.AddressListViewAdapter;
import com.rentetro.wenhuababa.dao.DataDao;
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
	 * Wires the back button and lists the addresses that the address request cached.
	 */
	private void init(){
		backBtn = findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
		// The adapter gets the list DataDao returns at this moment; nothing in this class
		// refreshes it afterwards.
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new AddressListViewAdapter(this, DataDao.getInstance().findUserAddressList(this)));
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
