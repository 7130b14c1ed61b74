/*
 * Hands out the ImageViews of the given list as pager pages, reusing the same view objects rather
 * than creating new ones. Each page's view is also its key for isViewFromObject.
 */
package com.rentetro.wenhuababa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图: endless, page n shows image n % size.
 */
public class BannerAdapter extends PagerAdapter {

	private List<ImageView> mList;

	public BannerAdapter(List<ImageView> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list must not be empty, because a size of zero makes the modulo throw. With 3
		// images, position 7 gives index 1.
		ImageView view = mList.get(position % mList.size());
		// With few images the same view serves several pages: take it from its old place first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
