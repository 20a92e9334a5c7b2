/*
 * Shows the worker's complaints as a paged list loaded from "worker/get-worker-complain". It uses
 * the comment-list layout and the same refresh-and-load-more flow. initUI wires the swipe layout.
 * requestData rebuilds the shared queryParameter and starts complaintNet, whose listener passes
 * each reply to responseOk and each error message to responseNo. per_page holds the next page
 * index and, while it is 1, marks a first-page load. isLoadNextData stops footer requests after a
 * short page or a failed later load.
 */
package com.e.jiajie.main_userinfo.complaint;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.main_userinfo.model.ComplaintEntity;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *	我的投诉
 */
public class ComplaintActivity extends BaseActivity4ActionBar {

    /**
     * Backing rows for the adapter. A first-page reply clears and refills them in place, and later
     * pages append.
     */
    private List<ComplaintEntity.DataEntity> lists = new ArrayList<>();
    private ComplaintAdapter mAdapter;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private TextView mDataEmptyTv;
    private QueryParameter parameter, queryParameter = QueryParameter.Builder();
    /**
     * per_page is the page requested next and starts at 1. page_num goes into every request and is
     * the row count below which a reply counts as the last page.
     */
    private int per_page = 1, page_num = GlobalConstant.PAGE_NUM;
    /**
     * Once false, footer loads only stop the spinner. onRefresh is the only place that sets it
     * back to true.
     */
    private boolean isLoadNextData = true;

    /**
     * Only the failure and success callbacks do work. getQueryParameter hands out the single
     * queryParameter that setParameter refills.
     */
    EJiaJieNetWork<ComplaintEntity> complaintNet = new EJiaJieNetWork<>("worker/get-worker-complain", ComplaintEntity.class, new NetWork4Base.OnDataSourceListener<ComplaintEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            responseNo(err.getMsg());
        }

        @Override
        public void onSuccessData(ComplaintEntity data, Object tag) {
            responseOk(data);
        }

        @Override
        public void onFinishData() {

        }

        @Override
        public QueryParameter getQueryParameter() {
            return queryParameter;
        }
    });

    public void setParameter() {
        // The builder is shared between requests, so stale keys are cleared before the page values
        // and the fixed comment_level 1 are added.
        queryParameter.clear();
        parameter = queryParameter.put("page_num", page_num).put("per_page", per_page).put("comment_level", 1);
    }

    @Override
    public void initLog() {

    }

    @Override
    public int createContentViewFromID() {
        // The comment-list layout is reused, which is why the ids looked up in initUI carry
        // comment3list names.
        return R.layout.fragment_comment3list;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("我的投诉");
    }

    @Override
    public void initUI() {
        super.initUI();
        mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.comment3list_RefreshLayout);
        mListView = (ListView) findViewById(R.id.comment3list_listView);
        mDataEmptyTv = (TextView) findViewById(R.id.comment3list_dataEmpty_tv);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Runs once the view processes the posted Runnable, showing the refresh spinner and
        // loading page 1.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        });
        // Refreshing resets the page to 1 and re-enables footer loads, so the next reply replaces
        // lists rather than extending it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadNextData = true;
                per_page = 1;
                requestData();
            }
        });
        // The footer triggers onLoad, which fetches per_page only while more pages are expected.
        mSwipeRefreshLayout.setFooterView(ComplaintActivity.this, mListView);
        mSwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (isLoadNextData) {
                    requestData();
                } else {
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });

    }

    private void requestData() {
        // Parameters are rebuilt first so the started request carries the current page index.
        setParameter();
        complaintNet.start();
    }

    /**
     * Non-empty replies show the list and advance per_page. An empty first page shows "暂无投诉",
     * while an empty later page only stops the footer spinner and keeps per_page as it was.
     */
    private void responseOk(ComplaintEntity data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mDataEmptyTv.setVisibility(View.GONE);

            if (1 == per_page) {
                // The next index is the server's page number plus one. For example, "3" leads to a
                // request for page 4.
                per_page = data.getPer_page() + 1;
                // Fewer rows than page_num means the server has no further page. For example, with
                // page_num 10 and 4 rows returned, isLoadNextData turns false.
                if (page_num > data.getData().size()) {
                    isLoadNextData = false;
                }
                // Clearing drops rows from before the refresh so they are not shown twice.
                lists.clear();
                lists.addAll(data.getData());
                if (mAdapter == null) {
                    mAdapter = new ComplaintAdapter(this, lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Later pages update per_page the same way but append to lists and stop the footer
                // spinner instead of the refresh spinner.
                per_page = data.getPer_page() + 1;
                if (page_num > data.getData().size()) {
                    isLoadNextData = false;
                }
                lists.addAll(data.getData());
                if (mAdapter == null) {
                    mAdapter = new ComplaintAdapter(this, lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setLoading(false);
            }
            // Shared by both branches so the list view redraws after lists changes.
            mAdapter.notifyDataSetChanged();

        } else {
            if (1 == per_page) {
                mDataEmptyTv.setText("暂无投诉");
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.GONE);
                mDataEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setLoading(false);
            }
        }

    }

    private void responseNo(String Msg) {
        // On the first page the error text, or "没有投诉" when it is empty, replaces the list. On
        // later pages the shown rows stay, a toast appears and footer loading is switched off.
        if (1 == per_page) {
            mSwipeRefreshLayout.setRefreshing(false);
            mListView.setVisibility(View.GONE);
            mDataEmptyTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(Msg)) {
                mDataEmptyTv.setText("没有投诉");
            }else {
                mDataEmptyTv.setText(Msg);
            }
            mDataEmptyTv.setVisibility(View.VISIBLE);
        } else {
            ViewUtil.showAlterToast(Msg);
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking under the class name, ended in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
