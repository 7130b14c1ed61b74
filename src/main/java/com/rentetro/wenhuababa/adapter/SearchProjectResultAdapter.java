/*
 * Lists maps as rows of the list_view_search layout, each showing a title, a description and an
 * image fetched from the "imgurl" value. Text is set directly in getView, while the image request
 * goes to ImageUtils with an ImageLoadTarget stamped with the request time. This adapter is the
 * handler for that request, and it compares that time with the ImageView's tag before drawing. A
 * recycled row that has moved on to another item therefore ignores results older than the last one
 * it applied.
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

public class SearchProjectResultAdapter extends BaseAdapter implements ImageUtils.ImageLoadHandler<SearchProjectResultAdapter.ImageLoadTarget> {
	
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mInflater;
	
	public SearchProjectResultAdapter(Context context, List<Map<String, Object>> list){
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
		// Declared outside the if so the same variable serves both the fresh-row and the
		// recycled-row paths.
		HolderView holderView;
		if(convertView == null){
			holderView = new HolderView();
			convertView = mInflater.inflate(R.layout.list_view_search, null);
			holderView.iv = (ImageView) convertView.findViewById(R.id.imageView5);
			holderView.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holderView.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			convertView.setTag(holderView);
		}
		
		Map<String, Object> map = list.get(position);
		// Both paths read the holder back from the tag; for a fresh row this is the object just
		// stored.
		holderView = (HolderView)convertView.getTag();
		
		holderView.txt1.setText((String)map.get("title"));
		holderView.txt2.setText((String)map.get("description"));
		
		// Each bind stamps its own request with the current time in milliseconds; two binds in the
		// same millisecond both pass the >= check below.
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
	}

	/**
	 * Applies the bitmap only when no result has been applied yet or this request is at least as
	 * new as the stored one. With a stored tag of 1500, a result requested at 1200 is dropped and
	 * one requested at 1500 or later is drawn.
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
	 * Follows the same rule as imageLoaded, so a stale failure cannot replace a newer image with
	 * the loading drawable.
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
