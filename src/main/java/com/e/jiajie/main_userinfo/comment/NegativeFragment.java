/*
 * Loads comments with comment_level 3 from the worker comment endpoint, page by page, into a
 * pull-to-refresh list with a load-more footer. initUI starts the first request; pulling down
 * resets to page 1; reaching the footer asks for the next page while isLoadNextData allows it.
 * Each request rebuilds the shared queryParameter and starts negativeNet, and the result lands in
 * responseOk or responseNo. Both of these branch on per_page: 1 means a fresh load that replaces
 * the list, and anything higher means appending.
 */
package com.e.jiajie.main_userinfo.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.main_userinfo.model.CommentEntity;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 差评页面.
 */
public class NegativeFragment extends BaseFragment {
    private QueryParameter parameter;

    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private TextView mDataEmptyTv;
    private CommentAdapter mAdapter;
    /**
     * The same list instance is handed to CommentAdapter, so clearing it or adding to it here
     * changes what the adapter shows.
     */
    private List<CommentEntity.DataEntity> lists = new ArrayList<CommentEntity.DataEntity>();
    private QueryParameter queryParameter = QueryParameter.Builder();
    /**
     * per_page holds the page index to request next, starting at 1. page_num is the expected page
     * size, used to spot a short final page.
     */
    private int per_page = 1;
    private int page_num = GlobalConstant.PAGE_NUM;
    private boolean isLoadNextData = true;

    /**
     * 设置参数
     */
    public void setParameter() {
        // Clearing first matters because getQueryParameter returns this same object, so it is sent
        // exactly as built here.
        queryParameter.clear();
        parameter = queryParameter.put("page_num", page_num)
                .put("per_page", per_page)
                .put("comment_level", 3);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment3list, null);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.comment3list_RefreshLayout);
        mListView = (ListView) view.findViewById(R.id.comment3list_listView);
        mDataEmptyTv = (TextView) view.findViewById(R.id.comment3list_dataEmpty_tv);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // Posting queues the first load until after initUI returns, so the spinner is shown and
        // the request is made once the view is set up.
        mSwipeRefreshLayout.post(new Runnable() {
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        });

        // 下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging and goes back to page 1, so that responseOk replaces the list
                // instead of appending to it.
                isLoadNextData = true;
                per_page = 1;
                requestData();
            }
        });

        // 设置底部加载更多布局
        mSwipeRefreshLayout.setFooterView(getActivity(), mListView);
        // 加载更多监听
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

    /**
     * 数据请求
     */
    private void requestData() {
        // setParameter must come first: the network call reads queryParameter through
        // getQueryParameter, so the page and level must already be in it.
        setParameter();
        negativeNet.start();
    }

    /**
     * Built with the fragment. Its listener forwards success to responseOk and failure to
     * responseNo with the error's message.
     */
    EJiaJieNetWork<CommentEntity> negativeNet = new EJiaJieNetWork<>("worker/get-worker-comment",
            CommentEntity.class, new NetWork4Base.OnDataSourceListener<CommentEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public QueryParameter getQueryParameter() {
            return queryParameter;
        }

        @Override
        public void onSuccessData(CommentEntity response, Object tag) {
            responseOk(response);
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            responseNo(err.getMsg());
        }

        @Override
        public void onFinishData() {

        }
    });

    /**
     * 数据请求成功
     * @param data
     */
    private void responseOk(CommentEntity data) {

        if (null != data && null != data.getData() && data.getData().size() > 0) {
            // 数据不为空 显示滚动控件
            mListView.setVisibility(View.VISIBLE);
            mDataEmptyTv.setVisibility(View.GONE);
            // On either path the next page becomes the server-reported page plus one, so a
            // response for page 1 sets per_page to 2.
            if (1 == per_page) {
                // 刷新
                per_page = data.getPer_page() + 1;
                // A page shorter than page_num is the last one; with page_num 10, a reply of 7
                // entries stops further loads.
                if (page_num > data.getData().size()) {
                    // 不足一页 说明没有更多数据
                    isLoadNextData = false;
                }
                // 清空之前的数据
                lists.clear();
                lists.addAll(data.getData());
                // The adapter is made on the first non-empty result and reused afterwards, since
                // it already holds lists.
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(getActivity(), lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // 加载更多
                per_page = data.getPer_page() + 1;
                if (page_num > data.getData().size()) {
                    // 不足一页 说明没有更多数据
                    isLoadNextData = false;
                }
                lists.addAll(data.getData());
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(getActivity(), lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setLoading(false);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the placeholder text, while an empty later page only
            // closes the footer.
            if (1 == per_page) {
                mDataEmptyTv.setText("暂无评论");
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.GONE);
                mDataEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setLoading(false);
            }
        }
    }

    /**
     * 数据请求失败
     * @param msg
     */
    private void responseNo(String msg) {
        // On the first page the error message, or 没有评论 if it is empty, takes the list's place. On
        // a later page it is toasted and paging stops until the next pull-down.
        if (1 == per_page) {
            mSwipeRefreshLayout.setRefreshing(false);
            mListView.setVisibility(View.GONE);
            mDataEmptyTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(msg)) {
                mDataEmptyTv.setText("没有评论");
            } else {
                mDataEmptyTv.setText(msg);
            }
            mDataEmptyTv.setVisibility(View.VISIBLE);
        } else {
            ViewUtil.showAlterToast(msg);
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this fragment as its own analytics page, paired with onPageEnd in onPause.
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
