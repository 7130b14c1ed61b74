/*
 * Shows the stored user's account text and photo, and sends taps on the entries in ENTRIES to the
 * matching screens. All entries share this activity as their one click listener. Logout deletes
 * the stored user through DataDao before closing the screen.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.ImageUtils;

import java.util.List;
import java.util.Map;

/**
 * 用户中心: the stored user's account and photo, and the screens of the user's own data.
 */
public class UserCenterMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Every id here must exist in the user_center layout, because onCreate calls
	 * setOnClickListener on each lookup result without a null check.
	 */
	private static final int[] ENTRIES = {R.id.loginback, R.id.imguserpay, R.id.imgusernotpay,
			R.id.imguserzan, R.id.imguserapply, R.id.imguserinfor, R.id.imguserlogout};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
		List userList = DataDao.getInstance().findUserInfor(this);
		// With no stored user, the account text and photo keep their layout defaults. When a user
		// is stored, only the first map of the list is read.
		if (userList != null) {
			Map user = (Map) userList.get(0);
			((TextView) findViewById(R.id.userinfor)).setText((String) user.get("userAccount"));
			ImageUtils.getInstance(this).loadImg((ImageView) findViewById(R.id.userphoto),
					new ImageUtils.ImageViewLoadHandler(R.drawable.icon_img_loading_small),
					(String) user.get("userImg"), DeviceInfo.newsThreeImageWidth, DeviceInfo.newsThreeImageHeight);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginback:
			finish();
			break;
		case R.id.imguserpay:
			// Both order entries open the same screen, and the showstyle extra (1 here, 2 below)
			// selects what that screen shows.
			startActivity(new Intent(this, UserOrderMainActivity.class).putExtra("showstyle", 1));
			break;
		case R.id.imgusernotpay:
			startActivity(new Intent(this, UserOrderMainActivity.class).putExtra("showstyle", 2));
			break;
		case R.id.imguserzan:
			startActivity(new Intent(this, UserZanMainActivity.class));
			break;
		case R.id.imguserapply:
			startActivity(new Intent(this, ApplyProjectTwoActivity.class));
			break;
		case R.id.imguserinfor:
			startActivity(new Intent(this, UserInforMainActivity.class));
			break;
		case R.id.imguserlogout:
			// The user is deleted before finish, so the stored user is already gone once this
			// screen closes.
			DataDao.getInstance().deleteUserInfor(this);
			finish();
			break;
		default:
			break;
		}
	}
}
