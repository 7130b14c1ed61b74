/*
 * Shows a list of maps in rows of the list_view_support layout, each with a name, a description, a
 * limit line and a supporter count. The list arrives through the constructor or updateView, which
 * triggers a redraw. getView reuses recycled rows via the HolderView stored in each row's tag.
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

public class DetailsListViewAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mInflater;
	
	public DetailsListViewAdapter(Context context, List<Map<String, Object>> list){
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
			convertView = mInflater.inflate(R.layout.list_view_support, null);
			holderView.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holderView.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			holderView.txt3 = (TextView) convertView.findViewById(R.id.txt3);
			holderView.txt4 = (TextView) convertView.findViewById(R.id.txt4);
			convertView.setTag(holderView);
		}
		
		Map map = list.get(position);
		HolderView holderView = (HolderView)convertView.getTag();
		holderView.txt1.setText((String)map.get("name"));
		holderView.txt2.setText((String)map.get("description"));
		// String.valueOf lets "limit" be stored as either a number or a string; a missing value
		// becomes "null" and, like any non-integer text, makes parseInt throw
		// NumberFormatException.
		int mLimit = Integer.parseInt(String.valueOf(map.get("limit")));
		// A limit of 0 shows the fixed no-limit label. Any other limit, e.g. 50 with "passdum" 12,
		// shows the remaining count 剩余12人, which is built from "passdum" and not from the limit
		// itself.
		if(mLimit == 0){
			holderView.txt3.setText("无限制");
		}else{
			holderView.txt3.setText("剩余"+map.get("passdum")+"人");
		}
		// "number" is concatenated rather than cast, so it may be a number or a string, and a
		// missing value shows as "null".
		holderView.txt4.setText("  已有"+map.get("number")+"人支持");
		
		return convertView;
	}
	
	public class HolderView {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
	}
}
