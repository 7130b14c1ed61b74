/*
 * Posts a new account and password to the register endpoint, with the activity as its own
 * HttpUtils.HttpClientHandler. A tap first checks that the account is not empty. The reply either
 * closes the screen on success or shows the server's msg on failure.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

/**
 * 用户注册
 */
public class UserRegisterActivity extends Activity implements View.OnClickListener,
		HttpUtils.HttpClientHandler {
	private TextView userAccount;
	private TextView userPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		userAccount = (TextView) findViewById(R.id.user);
		userPwd = (TextView) findViewById(R.id.pwd);
		findViewById(R.id.loginback).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginback:
			finish();
			break;
		case R.id.register:
			String user = userAccount.getText().toString();
			// TextUtils.isEmpty rejects only null or zero-length text, so an account made of
			// spaces still goes to the server. The password is sent as typed.
			if (TextUtils.isEmpty(user)) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			} else {
				HttpUtils.httpPostSerial(6002, this,
						ResourcesUtils.getDataApiUrl(this, R.string.config_user_register),
						"userAccount", user, "userPwd", userPwd.getText().toString());
			}
			break;
		}
	}

	@Override
	public <T> void httpClientSuccess(T target, HttpUtils.HttpClientResult result) {
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		// There are three outcomes. A body that does not parse gives the generic toast. Success
		// shows a fixed message and finishes. A refusal shows the server's msg and keeps the form
		// open for correction.
		if (json == null) {
			Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
		} else if (json.isSuccess()) {
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, json.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public <T> void httpClientError(T target, HttpUtils.HttpClientResult result) {
		Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte, long totalByte) {

	}
}
