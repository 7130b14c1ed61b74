/*
 * Binds a list of string-keyed maps to rows of the list_view_address layout, showing each map's
 * "name", "mobile" and "address" text. The caller hands the list to the constructor and replaces
 * it with updateView, which asks the attached list view to redraw. getView reuses recycled rows
 * through the HolderView kept in each row's tag, so the three text views are looked up only once
 * per inflated row.
 */
package com.rentetro.wenhuababa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;

import java.util.List;
import java.util.Map;

public class AddressListViewAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mInflater;
	
	public AddressListViewAdapter(Context context, List<Map<String, Object>> list){
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list reference rather than a copy, so later edits to that list appear on the
	 * next redraw; null gives zero rows.
	 */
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
			convertView = mInflater.inflate(R.layout.list_view_address, null);
			holderView.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			// The second holder slot is the view with id txt5 and the third is the one with id
			// txt2; the setText calls below depend on this pairing.
			holderView.txt2 = (TextView) convertView.findViewById(R.id.txt5);
			holderView.txt3 = (TextView) convertView.findViewById(R.id.txt2);
			convertView.setTag(holderView);
		}
		
		// Each value is cast to String, so a map holding a non-String under these keys throws
		// ClassCastException here.
		Map<String, Object> map = list.get(position);
		HolderView holderView = (HolderView)convertView.getTag();
		holderView.txt1.setText((String)map.get("name"));
		holderView.txt2.setText((String)map.get("mobile"));
		holderView.txt3.setText((String)map.get("address"));
		
		return convertView;
	}
	
	public class HolderView {
		TextView txt1;
		TextView txt2;
		TextView txt3;
	}
}
