/*
 * Shows leave history as a paged list with pull-to-refresh and load-more. Pages are requested
 * through a presenter created in initData(View), which answers with initLeaveHistoryList for a
 * non-empty page or showEmptyView with a message. PAGE_INDEX, isCanLoad and mHistoryList are
 * shared by the two listeners and these callbacks: page 1 replaces the list, later pages append,
 * and an empty or failed page stops load-more until a page-1 result arrives again.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.main_userinfo.askforleave.leavehistory.model.LeaveHistoryEntity;
import com.e.jiajie.utils.NetUtils;
import com.e.jiajie.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假记录
 */

public class LeaveHistoryFragment extends BaseFragment implements LeaveHistoryFragmentView {
    private static int PAGE_SIZE = GlobalConstant.PAGE_NUM; // 每页显示条数
    /**
     * Starts at 1. Pull-to-refresh and showing the fragment again set it back to 1, and each
     * load-more raises it by one.
     */
    private int PAGE_INDEX = 1; // 页索引

    private LeaveHistoryPresenter mPresenter;

    private MySwipeRefreshLayout mRefreshLayout;
    private ListView mHistoryLv;
    private TextView mEmptyView;
    private LeaveHistoryAdapter mAdapter;
    private List<LeaveHistoryEntity.DataEntity> mHistoryList = new ArrayList<>();
    /**
     * showEmptyView clears it after an empty or failed page, and only a page-1 result in
     * initLeaveHistoryList sets it again, so load-more stays off until then.
     */
    private boolean isCanLoad = true;

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_leave_history, null);
    }

    @Override
    public void initUI(View view) {
        mRefreshLayout = getView(R.id.fg_leave_history_srl);
        mHistoryLv = getView(R.id.fg_leave_history_lv);
        mEmptyView = getView(R.id.fg_leave_history_empty_tv);
        mRefreshLayout.setFooterView(baseActivity, mHistoryLv);
        mRefreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // Refresh restarts from page 1. The spinner is cleared at once rather than when the reply
        // comes, so progress while loading shows only through showProgressBar.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PAGE_INDEX = 1;
                initData();
                mRefreshLayout.setRefreshing(false);
            }
        });
        mRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // PAGE_INDEX belongs to this fragment, so a new one starts again at page 1.
                LogUtils.d4defualtTag(PAGE_INDEX + "< >" + isCanLoad);
                // Load-more checks connectivity first and then isCanLoad. Either refusal shows a
                // toast and ends the loading state here, because no request is made that could end
                // it.
                if (NetUtils.isConnected(baseActivity)) {
                    if (isCanLoad) {
                        // The page number is raised only inside the one-second delayed task, so
                        // until that task runs PAGE_INDEX still names the last loaded page.
                        mRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PAGE_INDEX++;
                                initData();
                            }
                        }, 1000);
                    } else {
                        ViewUtil.showAlterToast("您没有请假记录");
                        mRefreshLayout.setLoading(false);
                    }
                } else {
                    ViewUtil.showAlterToast("网络连接失败");
                    mRefreshLayout.setLoading(false);
                }
            }
        });
    }

    @Override
    public void initData(View view) {
        // Creates the presenter that initData() relies on; calling initData() before this line
        // would fail on a null mPresenter.
        mPresenter = new LeaveHistoryPresenterImpl(this);
        initData();
    }

    /**
     * Requests page PAGE_INDEX of PAGE_SIZE items. The result comes back later through
     * initLeaveHistoryList or showEmptyView.
     */
    public void initData() {
        mPresenter.getHistoryList(PAGE_SIZE, PAGE_INDEX);
    }

    /**
     * Coming back into view reloads page 1, which replaces the whole list in initLeaveHistoryList.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // 再次显示
            PAGE_INDEX = 1;
            initData();
        }
    }

    /**
     * Called with a non-empty page. The adapter is created once and then reused. Page 1 turns
     * load-more back on and replaces mHistoryList; a later page is appended and ends the footer's
     * loading state. For example, with a page size of 10, page 1 fills rows 1 to 10 and page 2 is
     * added from row 11 on.
     */
    @Override
    public void initLeaveHistoryList(List<LeaveHistoryEntity.DataEntity> list) {
        mEmptyView.setVisibility(View.GONE);
        mHistoryLv.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            mAdapter = new LeaveHistoryAdapter();
            mHistoryLv.setAdapter(mAdapter);
        }
        if (PAGE_INDEX == 1) {
            isCanLoad = true;
            mHistoryList.clear();
            mHistoryList.addAll(list);
        } else {
            mHistoryList.addAll(list);
            mRefreshLayout.setLoading(false);
        }
        mAdapter.notifyDataSetChanged();
        mHistoryLv.smoothScrollToPosition(2);
    }

    /**
     * Called for an empty page or a failed request, and it always stops further load-more. With no
     * rows shown yet, it swaps the list for the message text. With rows already shown, it keeps
     * them and only toasts the message, for example when page 3 of a two-page history comes back
     * empty.
     */
    @Override
    public void showEmptyView(String msg) {
        isCanLoad = false;
        mRefreshLayout.setLoading(false);
        if (mHistoryList.isEmpty()) {
            mEmptyView.setText(msg);
            mEmptyView.setVisibility(View.VISIBLE);
            mHistoryLv.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mHistoryLv.setVisibility(View.VISIBLE);
            ViewUtil.showAlterToast(msg);
        }
    }

    @Override
    public void showProgressBar() {
        baseActivity.showProgress();
    }

    @Override
    public void hideProgressBar() {
        baseActivity.hideProgress();
    }

    @Override
    public void showAlertMsg(String msgStyle, String alertMsg) {
        ViewUtil.showAlertMsg(baseActivity, msgStyle, alertMsg);
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(this.getClass().getName());
    }


    private class LeaveHistoryAdapter extends BaseAdapter {

        /**
         * Reads mHistoryList directly, so any change to that list must be followed by
         * notifyDataSetChanged, as initLeaveHistoryList does.
         */
        @Override
        public int getCount() {
            return mHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_leave_history_item, parent, false);
            }
            LeaveHistoryEntity.DataEntity data = mHistoryList.get(position);

            TextView type = (TextView) convertView.findViewById(R.id.fg_leave_history_item_type_tv);
            TextView time = (TextView) convertView.findViewById(R.id.fg_leave_history_item_time_tv);
            TextView status = (TextView) convertView.findViewById(R.id.fg_leave_history_item_status_tv);

            type.setText("请假类型：" + data.getLeaveTypeString());
            time.setText("请假日期：" + data.getLeave_time());
            status.setText(data.getLeaveStatusString());

            // Statuses 0, 1 and 2 each get their own background and text colour. The label text
            // itself comes from getLeaveStatusString.
            if (data.getLeave_status() == 0) {
                status.setBackground(getResources().getDrawable(R.drawable.shape_layout_bg_yellow_right_corners));
                status.setTextColor(getResources().getColor(R.color.text_orange));
            } else if (1 == data.getLeave_status()) {
                status.setBackground(getResources().getDrawable(R.drawable.shape_layout_bg_orange_right_corners));
                status.setTextColor(getResources().getColor(R.color.white));
            } else if (2 == data.getLeave_status()) {
                status.setBackground(getResources().getDrawable(R.drawable.shape_layout_bg_gray_right_corners));
                status.setTextColor(getResources().getColor(R.color.white));
            }

            return convertView;
        }
    }
}
