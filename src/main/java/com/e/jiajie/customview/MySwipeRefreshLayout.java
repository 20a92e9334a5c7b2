package com.e.jiajie.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e.jiajie.utils.DensityUtil;

/**
 * SwipeRefreshLayout with load-more: when the list set by setFooterView is pulled up at its last
 * row, the layout enters the loading state, shows the footer under the list and calls
 * OnLoadListener.onLoad() once. The caller ends the state with setLoading(false).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * Smallest drag in pixels the system counts as a scroll; a pull-up must cover at least this.
     */
    private final int mTouchSlop;
    private ListView mListView;
    private View mFooterView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    /**
     * y of the last down and move events; a pull-up is a drag of at least the touch slop.
     */
    private int mYDown;
    private int mLastY;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the list to watch and builds the "loading" footer shown under it while loading.
     */
    public void setFooterView(Context context, ListView listView) {
        mListView = listView;
        // Replaces any scroll listener the list had; onScroll below needs it.
        mListView.setOnScrollListener(this);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 10);
        footer.setPadding(padding, padding, padding, padding);
        // A footer becomes a list row, so it takes AbsListView.LayoutParams.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        mFooterView = footer;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * true shows the footer; false hides it and ends the loading state, so the next pull-up at
     * the end can load again.
     */
    public void setLoading(boolean loading) {
        // The state is kept even before setFooterView; only the footer change waits for the list.
        isLoading = loading;
        if (mListView == null || mFooterView == null) {
            return;
        }
        if (isLoading) {
            // Added as a row that cannot be selected; loadData calls this only while not loading.
            mListView.addFooterView(mFooterView, null, false);
        } else {
            mListView.removeFooterView(mFooterView);
            // Resets the drag so a leftover pull-up distance cannot start another load from
            // onScroll.
            mYDown = 0;
            mLastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen y, so the list moving during the drag does not change the measured
                // distance.
                mYDown = (int) event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = (int) event.getRawY();
                // Checked on release as well, for a pull-up made while the last row already shows
                // and no scroll event follows.
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // Always passed on, so SwipeRefreshLayout and the list still get every event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Also loads when a fling after a pull-up reaches the end.
        if (canLoad()) {
            loadData();
        }
    }

    private boolean canLoad() {
        return mOnLoadListener != null && !isLoading && isBottom() && isPullUp();
    }

    private boolean isBottom() {
        // An empty list never counts as being at the bottom.
        return mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    private boolean isPullUp() {
        // The finger moved up: y fell by at least the slop, e.g. down at 800, up at 770, with a
        // slop of 24.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    private void loadData() {
        // The state is set before onLoad, so onScroll during onLoad cannot start a second load and
        // a load that ends at once can clear it.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
