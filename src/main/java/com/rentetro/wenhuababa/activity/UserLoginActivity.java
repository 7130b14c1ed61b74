/*
 * Handles the login form. A non-empty account and the password are posted to the login endpoint.
 * On success, any returned user records are stored locally, this screen closes and the user center
 * opens; failures show short toasts. The other controls either close the screen or open the
 * registration or password-recovery screens.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.HttpTargets;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

import java.util.List;

/**
 * @ClassName: UserLoginActivity
 * @Description: 用户登录
 * 
 */
public class UserLoginActivity extends Activity implements View.OnClickListener,
		HttpUtils.HttpClientHandler {
	private TextView registerText;
	private TextView forgetPwd;
	private TextView userAccount;
	private TextView userPwd;
	private Button btn1, btn2;
	private View backBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		backBtn = findViewById(R.id.loginback);
		registerText = (TextView) findViewById(R.id.register);
		forgetPwd = (TextView) findViewById(R.id.forgetPwd);
		userAccount = (TextView) findViewById(R.id.user);
		userPwd = (TextView) findViewById(R.id.pwd);
		registerText.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		btn1 = (Button) findViewById(R.id.login);
		btn2 = (Button) findViewById(R.id.cancel);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The back and cancel controls both just finish the activity.
		switch (view.getId()) {
		// 返回
		case R.id.loginback:
			finish();
			break;
		case R.id.register:
			// 注册
			Intent intent = new Intent(this, UserRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			// 登录
			String user = userAccount.getText().toString();
			String pwd = userPwd.getText().toString();
			// Only the account is required; an empty password is still posted.
			if (TextUtils.isEmpty(user)) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			} else {
				// The request code is returned as the target, but the success handler below does not
				// check it.
				HttpUtils.httpPostSerial(
						HttpTargets.USER_LOGIN, this,
						ResourcesUtils.getDataApiUrl(this,
								R.string.config_user_login), "userAccount",
						user, "userPwd", pwd);
			}
			break;
		case R.id.cancel:
			// 取消退出
			finish();
			break;
		case R.id.forgetPwd:
			// 忘记密码
			Intent intent1 = new Intent(this, UserGetPWDActivity.class);
			startActivity(intent1);
			break;
		}

	}

	@Override
	public <T> void httpClientError(T target,
			com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {
		// Every failed request, whatever its target, shows the same generic server-error toast.
		Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T> void httpClientSuccess(T target,
			com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {
		// 解析json
		JsonResult json = JsonUtils.jsonToObject(result.getBody(),
				JsonResult.class);
		// Three outcomes follow: transport failure, a login reply accepted by the server, or a
		// reply that did not parse or reports failure.
		if (result == null) {
			Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
		} else if (!result.isSuccess()) {
			// When the HTTP result failed but a body still parsed, the server's own message is
			// shown instead of the generic one.
			Toast.makeText(this, json != null ? json.getMsg() : "服务器异常", Toast.LENGTH_SHORT).show();
		} else if (json != null && !json.notSuccess()) {
			List mUserInfor = (List) json.getData();
			// An empty or missing user list skips storage, but the login is still treated as
			// successful.
			if (mUserInfor != null && !mUserInfor.isEmpty()) {
				DataDao.getInstance().insertUserInfor(this,
						JsonUtils.toJson(mUserInfor));
			}
			// Finishing first removes the login screen from the back stack, so pressing back in
			// the user center does not return here.
			finish();
			Intent intent = new Intent(this, UserCenterMainActivity.class);
			startActivity(intent);
		} else {
			// Reached when the body did not parse or the parsed reply reports failure.
			Toast.makeText(this, "登录失败！用户不存在或密码错误！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte,
			long totalByte) {

	}
}
