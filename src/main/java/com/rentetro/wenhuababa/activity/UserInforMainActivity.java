/*
 * Shows the account name and photo from the first locally stored user record, and when the address
 * row is tapped, posts that account to the address-list endpoint. A successful reply is saved
 * locally and opens ListAddressActivity. The photo loads asynchronously. Each load carries the
 * time it was requested, and the load callbacks draw onto the ImageView only if that time is not
 * older than the one tagged on the view, so a late reply to an older load cannot replace a newer
 * image.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.pojo.JsonResult;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.HttpTargets;
import com.rentetro.wenhuababa.utils.HttpUtils;
import com.rentetro.wenhuababa.utils.ImageUtils;
import com.rentetro.wenhuababa.utils.JsonUtils;
import com.rentetro.wenhuababa.utils.ResourcesUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户信息
 * @ClassName: UserInforMainActivity 
 *
 */
public class UserInforMainActivity extends Activity implements View.OnClickListener,HttpUtils.HttpClientHandler,ImageUtils.ImageLoadHandler<UserInforMainActivity.ImageLoadTarget>{

	private View backBtn;
	private RelativeLayout mUserAddress;
	/**
	 * Holds the locally stored user records; only the first entry is read.
	 */
	private List mUserDetailsList = null;
	private Map mUserDetails;
	private TextView mUserName;
	private ImageView mUserImg;
	private String mUserImgUrl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_infor);
		//读取用户信息
		mUserDetailsList = DataDao.getInstance().findUserInfor(this);
		// Assumes at least one stored record exists; the "userAccount" and "userImg" keys of this
		// map are read below.
		mUserDetails=(Map) mUserDetailsList.get(0);
		backBtn=findViewById(R.id.loginback);
		backBtn.setOnClickListener(this);
		mUserAddress=(RelativeLayout) findViewById(R.id.useraddresslist);
		mUserAddress.setOnClickListener(this);
		findViewById(R.id.mainfoot).setOnClickListener(this);
		
		mUserName = (TextView) findViewById(R.id.txt3);
		mUserName.setText((String)mUserDetails.get("userAccount"));
		
		mUserImg = (ImageView) findViewById(R.id.userphoto);
		
		ImageLoadTarget ilt = new ImageLoadTarget();
		// The request start time decides, in imageLoaded and imageLoadError, whether this result
		// may still draw on the view.
		ilt.requestTime=new Date().getTime();
		ilt.imageView=mUserImg;
		// This activity is passed as the handler, so the bitmap or failure comes back through
		// imageLoaded or imageLoadError with the same target object.
		ImageUtils.getInstance(UserInforMainActivity.this).loadImg( ilt, this, (String)mUserDetails.get("userImg"), DeviceInfo.newsThreeImageWidth, DeviceInfo.newsThreeImageHeight);
		
	}

	@Override
	public void onClick(View arg0) {
		// The back button and the footer both just close the screen; only the address row starts a
		// request.
		switch (arg0.getId()) {
		case R.id.loginback:
			finish();
			break;
		case R.id.mainfoot:
			finish();
			break;
		case R.id.useraddresslist:
			// The records are read again at click time rather than reusing the onCreate copy, so
			// the account sent matches what is stored now.
			mUserDetailsList = DataDao.getInstance().findUserInfor(this);
			if(mUserDetailsList!=null){
				String mUserInfor = (String) ((Map) mUserDetailsList.get(0)).get("userAccount");
				if(mUserInfor!=null){
					// The account is posted as the single "userAccount" parameter.
					HttpUtils.httpPostSerial(HttpTargets.REQUEST_ADDRESS_LIST, UserInforMainActivity.this, ResourcesUtils.getDataApiUrl(UserInforMainActivity.this, R.string.config_user_address_list), "userAccount",mUserInfor);
				}
				
			}
			break;
			default:
				break;
		}
	}
	@Override
	public <T> void httpClientSuccess(T target, com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {
		JsonResult json = JsonUtils.jsonToObject(result.getBody(), JsonResult.class);
		// An unparsed body or a reply marked unsuccessful is dropped without any message to the
		// user.
		if (json == null || !json.isSuccess()) {
			return;
		}
		// The target is the request code passed to httpPostSerial.
		switch((Integer) target){
		case HttpTargets.REQUEST_ADDRESS_LIST:
			List mtemplist = (List) json.getData();
			// Any non-null list, even an empty one, is serialised back to JSON and stored before
			// the address list screen opens.
			if(mtemplist!=null){
				DataDao.getInstance().insertUserAddressList(this, JsonUtils.toJson(json.getData()));
				Intent intent = new Intent(UserInforMainActivity.this,
						ListAddressActivity.class);
				startActivity(intent);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Progress and errors are ignored, so a failed address request leaves the screen unchanged.
	 */
	@Override
	public <T> void httpDownLoadProgressUpdate(T target, long curByte,
			long totalByte) {
		
	}

	@Override
	public <T> void httpClientError(T target,
			com.rentetro.wenhuababa.utils.HttpUtils.HttpClientResult result) {
		
	}
	/**
	 * Pairs the target view with the time its load was requested.
	 */
	class ImageLoadTarget {
        public long requestTime;
        public ImageView imageView;
    }
	@Override
	public void imageLoadError(ImageLoadTarget target) {
		ImageView imageView = target.imageView;
        Long curTime = (Long)imageView.getTag();
        // Example: if the view is tagged 1000, a callback with requestTime 900 is dropped, while
        // one with 1000 or 1200 draws and moves the tag to its own time.
        if (curTime == null || target.requestTime >= curTime) {
            imageView.setTag(target.requestTime);
            // A failed load that is still current shows the small loading icon in place of the
            // photo.
            imageView.setImageResource(R.drawable.icon_img_loading_small);
        }
	}

	@Override
	public void imageLoaded(ImageLoadTarget target, Bitmap bitmap) {
		ImageView imageView = target.imageView;
        Long curTime = (Long)imageView.getTag();
        if (curTime == null || target.requestTime >= curTime) {
            imageView.setTag(target.requestTime);
            imageView.setImageBitmap(bitmap);
        }
	}
}
