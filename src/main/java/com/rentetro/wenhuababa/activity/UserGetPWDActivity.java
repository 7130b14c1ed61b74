/*
 * Posts the typed account and mobile number to the forget-password endpoint and reports the reply
 * in a toast. The activity is its own HttpUtils.HttpClientHandler. The screen closes only when the
 * server answers with success.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

/**
 * 找回密码: the account and its mobile number go to the server, whose answer is shown.
 */
public class UserGetPWDActivity extends Activity implements View.OnClickListener,
		HttpUtils.HttpClientHandler {
	private TextView userAccount;
	private TextView mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpassword);
		userAccount = (TextView) findViewById(R.id.username);
		mobile = (TextView) findViewById(R.id.telephone);
		findViewById(R.id.loginback).setOnClickListener(this);
		findViewById(R.id.phonesign).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginback:
			finish();
			break;
		case R.id.phonesign:
			// Both fields are sent as typed, including empty ones.
			HttpUtils.httpPostSerial(6003, this,
					ResourcesUtils.getDataApiUrl(this, R.string.config_user_forgetPwd),
					"userAccount", userAccount.getText().toString(), "mobile", mobile.getText().toString());
			break;
		}
	}

	@Override
	public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult result) {
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		// A body that does not parse gets the generic server-error toast and leaves the form open
		// for another try.
		if (json == null) {
			Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
			return;
		}
		// The server's msg is shown for success and failure alike; only success then closes the
		// screen.
		Toast.makeText(this, json.getMsg(), Toast.LENGTH_SHORT).show();
		if (json.isSuccess()) {
			finish();
		}
	}

	@Override
	public <T> void httpClientError(T target, HttpUtils.HttpClientResult result) {
		// Every error callback shows the same generic toast and keeps the form open.
		Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte, long totalByte) {

	}
}
