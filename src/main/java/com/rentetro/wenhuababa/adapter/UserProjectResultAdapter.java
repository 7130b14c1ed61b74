/*
 * Shows a list of order maps in rows of the list_view_usercenter_order layout: a title, order
 * number, total, a per-unit amount computed from total and count, a pay status, a description and
 * a remote image. Rows are reused through the HolderView in each row's tag. The image request goes
 * to ImageUtils with a timestamped ImageLoadTarget and this adapter as handler, and imageLoaded
 * and imageLoadError draw a result only if it is not older than the one last applied to that
 * ImageView.
 */
package com.rentetro.wenhuababa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.ImageUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserProjectResultAdapter extends BaseAdapter implements ImageUtils.ImageLoadHandler<UserProjectResultAdapter.ImageLoadTarget> {
	
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mInflater;
	
	public UserProjectResultAdapter(Context context, List<Map<String, Object>> list){
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void updateView(List<Map<String, Object>> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			HolderView holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.list_view_usercenter_order, null);
			holderView.iv = (ImageView)convertView.findViewById(R.id.mbanner);
			holderView.txt1 = (TextView)convertView.findViewById(R.id.txt1);
			// Holder slots txt2 to txt6 map to ids txt3, txt5, txt7, txt9 and txt11, and the
			// setText calls below follow this order.
			holderView.txt2 = (TextView)convertView.findViewById(R.id.txt3);
			holderView.txt3 = (TextView)convertView.findViewById(R.id.txt5);
			holderView.txt4 = (TextView)convertView.findViewById(R.id.txt7);
			holderView.txt5 = (TextView)convertView.findViewById(R.id.txt9);
			holderView.txt6 = (TextView)convertView.findViewById(R.id.txt11);
			convertView.setTag(holderView);
		}
		
		Map map = list.get(position);
		HolderView holderView = (HolderView)convertView.getTag();
		holderView.txt1.setText((String)map.get("title"));
		holderView.txt2.setText((String)map.get("ordernum"));
		// The cast requires "totalmoney" to be a String here, while the division below converts it
		// with String.valueOf and would also accept a number.
		holderView.txt3.setText((String)map.get("totalmoney")+"元");
		
		String mNum1 = String.valueOf(map.get("totalmoney"));
		String mNum2 = String.valueOf(map.get("totalnum"));
		// The per-unit amount is totalmoney divided by totalnum as doubles. For example, "100" and
		// "4" give 25.0, shown as "25.0元", and 100 over 3 shows every digit, 33.333333333333336. A
		// totalnum of 0 yields Infinity, or NaN for 0/0, instead of an exception. Missing or
		// non-numeric values make parseDouble throw NumberFormatException.
		double num = Double.parseDouble(mNum1)/Double.parseDouble(mNum2);
		holderView.txt4.setText(num+"元");
		holderView.txt5.setText((String)map.get("paystatus"));
		holderView.txt6.setText((String)map.get("description"));
		
		ImageLoadTarget ilt = new ImageLoadTarget();
		ilt.requestTime = new Date().getTime();
		ilt.imageView = holderView.iv;
		ImageUtils.getInstance(context).loadImg(ilt,this, (String)map.get("imgurl"), DeviceInfo.newsThreeImageWidth, DeviceInfo.newsThreeImageHeight);
		return convertView;
	}
	
	public class HolderView {
		ImageView iv;
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;
	}

	/**
	 * The bitmap is drawn only if the view has no recorded request time or this request's time is
	 * at least that value. A row rebound at 1500 ms after a bind at 1000 ms thus discards the 1000
	 * result once the newer one has been applied.
	 */
	@Override
	public void imageLoaded(ImageLoadTarget target, Bitmap bitmap) {
		ImageView imageView = target.imageView;
		Long curTime = (Long) imageView.getTag();
		if (curTime == null || target.requestTime >= curTime) {
			imageView.setTag(target.requestTime);
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Applies the same time check before showing the loading drawable, so an outdated failure
	 * leaves a newer image in place.
	 */
	@Override
	public void imageLoadError(ImageLoadTarget target) {
		ImageView imageView = target.imageView;
		Long curTime = (Long) imageView.getTag();
		if (curTime == null || target.requestTime >= curTime) {
			imageView.setTag(target.requestTime);
			imageView.setImageResource(R.drawable.icon_img_loading_small);
		}
	}

	class ImageLoadTarget {
		public ImageView imageView;
		public long requestTime;
	}
}
