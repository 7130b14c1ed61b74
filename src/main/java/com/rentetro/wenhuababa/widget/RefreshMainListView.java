/*
 * Adds a pull-to-refresh header to a ListView by changing the header's top padding. onTouchEvent
 * tracks a drag that begins while the first row is visible and turns half the finger travel into
 * header offset. On release it either starts a refresh or hides the header again. mRefreshing
 * blocks new pulls until the owner calls refreshComplete, and every touch still goes on to
 * ListView so normal scrolling keeps working.
 */
package com.rentetro.wenhuababa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentetro.wenhuababa.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表: its header (layout top) hides above the list; pulled down past its height and
 * released it shows the progress and calls onRefresh until refreshComplete.
 */
public class RefreshMainListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private final View mHeader;
	private final View mArrow;
	private final ProgressBar mProgress;
	private final TextView mTip;
	private final TextView mLastUpdate;
	private final int mHeaderHeight;
	/**
	 * -1 means no pull is being tracked: either there is no touch, or the touch began with the
	 * list scrolled away from the top.
	 */
	private float mDownY = -1;
	private int mPull;
	private boolean mRefreshing;

	public RefreshMainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = LayoutInflater.from(context).inflate(R.layout.top, null);
		mArrow = mHeader.findViewById(R.id.arrow);
		mProgress = (ProgressBar) mHeader.findViewById(R.id.progress_refresh);
		mTip = (TextView) mHeader.findViewById(R.id.tip);
		mLastUpdate = (TextView) mHeader.findViewById(R.id.lastupdate_time);
		// Measuring with 0, an unspecified spec, gives the header's natural height before layout.
		// A negative top padding of that size then keeps the header just out of sight.
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderTop(-mHeaderHeight);
		addHeaderView(mHeader);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	private void setHeaderTop(int top) {
		mHeader.setPadding(0, top, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY >= 0) {
					// The cast applies before the integer halving, which damps the drag. With a 60
					// px header, 150 px of travel gives a pull of 75 and a top of 15, and because
					// 75 > 60 the tip switches to the release text.
					mPull = (int) (ev.getY() - mDownY) / 2;
					setHeaderTop(Math.max(mPull, 0) - mHeaderHeight);
					mTip.setText(mPull > mHeaderHeight ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A refresh needs the last move to pass the header height. On a 60 px header, 100
				// px of travel gives a pull of 50, so the header springs back.
				if (mDownY >= 0 && mPull > mHeaderHeight) {
					mRefreshing = true;
					setHeaderTop(0);
					mArrow.setVisibility(View.GONE);
					mProgress.setVisibility(View.VISIBLE);
					mTip.setText("正在刷新...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderTop(-mHeaderHeight);
				}
				mDownY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新完成: hides the header again and shows the time of this update.
	 */
	public void refreshComplete() {
		mRefreshing = false;
		setHeaderTop(-mHeaderHeight);
		mProgress.setVisibility(View.GONE);
		mArrow.setVisibility(View.VISIBLE);
		mTip.setText("下拉刷新");
		mLastUpdate.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}
}
