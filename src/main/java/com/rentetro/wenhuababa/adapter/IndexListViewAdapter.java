/*
 * Fills rows of the list_view_main layout from maps of progress figures: a title, a percentage
 * that also drives a progress bar, a supporter count, raised and target amounts, and a remotely
 * loaded image. getView binds the text directly and hands the image to ImageUtils together with an
 * ImageLoadTarget that holds the row's ImageView and the time of the request. This adapter is
 * passed as the load handler, so imageLoaded and imageLoadError decide whether a late result may
 * still be drawn. The ImageView's own tag records the request time of the last applied result,
 * separately from the HolderView tag on the row.
 */
package com.rentetro.wenhuababa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.ImageUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class IndexListViewAdapter extends BaseAdapter implements ImageUtils.ImageLoadHandler<IndexListViewAdapter.ImageLoadTarget> {
	
	private Context context;
	private List<Map> list;
	private LayoutInflater mInflater;
	
	public IndexListViewAdapter(Context context, List<Map> list){
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void updateView(List<Map> list) {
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
			convertView = mInflater.inflate(R.layout.list_view_main, null);
			holderView.iv  = (ImageView) convertView.findViewById(R.id.iv);
			holderView.processBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holderView.totalmoneyTv = (TextView) convertView.findViewById(R.id.totalmoney);
			holderView.processTv = (TextView) convertView.findViewById(R.id.process);
			holderView.supportTv = (TextView) convertView.findViewById(R.id.support);
			holderView.paymoneyTv = (TextView) convertView.findViewById(R.id.paymoney);
			holderView.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holderView);
		}
		
		Map map = list.get(position);
		HolderView holderView = (HolderView)convertView.getTag();
		
		holderView.contentTv.setText((String)map.get("title"));
		holderView.processTv.setText("进度："+(String)map.get("process")+"%");
		holderView.supportTv.setText("支持："+(String)map.get("support")+"人");
		holderView.paymoneyTv.setText("已筹："+(String)map.get("paymoney")+"元");
		holderView.totalmoneyTv.setText("目标："+(String)map.get("totalmoney")+"元");
		// "process" must be an integer string such as "45"; "45.5" or a missing value makes
		// parseInt throw. The same value also feeds the percentage text above.
		String mProcess = (String)map.get("process");
		holderView.processBar.setProgress(Integer.parseInt(mProcess));
		
		// A fresh target is made for every bind, so each request carries its own timestamp and a
		// recycled row can tell stale results apart.
		ImageLoadTarget ilt = new ImageLoadTarget();
		ilt.requestTime = new Date().getTime();
		ilt.imageView = holderView.iv;
		ImageUtils.getInstance(context).loadImg(ilt,this, (String)map.get("imgUrl"), DeviceInfo.newsThreeImageWidth, DeviceInfo.newsThreeImageHeight);
		return convertView;
	}
	
	public class HolderView {
		ImageView iv;
		ProgressBar processBar;
		TextView totalmoneyTv;
		TextView processTv;
		TextView supportTv;
		TextView paymoneyTv;
		TextView contentTv;
	}

	/**
	 * Draws the bitmap only if nothing has been applied yet or this request is not older than the
	 * last applied one. For example, a row bound at 1000 ms is recycled and rebound at 1500 ms; if
	 * the 1500 result lands first, the tag becomes 1500 and the 1000 result is dropped. If the
	 * 1000 result lands first, it is shown and then replaced, because the tag is set only when a
	 * result arrives.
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
	 * Uses the same staleness check, so an old failure never covers a newer image; a current
	 * failure shows the small loading drawable.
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
