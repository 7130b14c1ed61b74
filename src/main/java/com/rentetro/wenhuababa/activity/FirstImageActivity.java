/*
 * Shows a swipeable guide made from the images in IMAGES, with a row of dots below it, one dot per
 * image. onCreate builds the dots first. GuideAdapter then supplies the pages, and the page-change
 * listener repaints the dots through showPoint. Only the last page reacts to a tap: it opens
 * MainAppActivity and finishes this screen.
 */
package com.rentetro.wenhuababa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentetro.wenhuababa.R;

/**
 * 首次启动的引导页: one page per image with a dot each; tapping the last page opens the main
 * screen.
 */
public class FirstImageActivity extends Activity {

	/**
	 * The length of this array sets both the page count and the number of dots, so adding an image
	 * adds a page and a dot together.
	 */
	private static final int[] IMAGES = {R.drawable.first1, R.drawable.first2};

	private LinearLayout mPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_wall_gallery);
		mPoints = (LinearLayout) findViewById(R.id.gallery_point_linear);
		for (int i = 0; i < IMAGES.length; i++) {
			ImageView point = new ImageView(this);
			// The padding is in raw pixels, not dp, so the space between dots changes with screen
			// density.
			point.setPadding(8, 0, 8, 0);
			mPoints.addView(point);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_wall_gallery);
		pager.setAdapter(new GuideAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		// onPageSelected fires only when the page changes, so the dot for page 0 has to be lit
		// here by hand.
		showPoint(0);
	}

	private void showPoint(int position) {
		// Child i is taken to be the dot added for image i in onCreate. Exactly one dot gets the
		// current drawable: position 1 of 2 lights the second dot and resets the first.
		for (int i = 0; i < IMAGES.length; i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(
					i == position ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
	}

	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return IMAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without attaching it, so the adapter adds it itself and returns
			// the same view as the page key that isViewFromObject compares.
			ImageView page = (ImageView) getLayoutInflater().inflate(R.layout.first_wall_item, container, false);
			page.setImageResource(IMAGES[position]);
			if (position == IMAGES.length - 1) {
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(FirstImageActivity.this, MainAppActivity.class));
						// Finishing means back does not return to the guide.
						finish();
					}
				});
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
