/*
 * Shows a paged list of comments fetched from "worker/get-worker-comment" with comment_level 1.
 * Pull-to-refresh reloads the first page, and a list footer loads each following page. requestData
 * rebuilds the shared queryParameter and starts satisfactionNet, whose listener routes each reply
 * to responseOk and each error message to responseNo. While per_page equals 1, the reply is
 * treated as a first-page load. isLoadNextData blocks footer loads once a short page or a failed
 * later load shows there is nothing more.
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
 * 好评
 */
public class SatisfactionFragment extends BaseFragment {

    /**
     * Rows shown by the list. They are cleared and refilled in place on a first-page reply,
     * appended to on later replies, and the list object is never replaced.
     */
    private List<CommentEntity.DataEntity> lists = new ArrayList<>();
    private CommentAdapter mAdapter;


    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private TextView mDataEmptyTv;
    private QueryParameter parameter, queryParameter = QueryParameter.Builder();
    /**
     * per_page starts at 1, the first page. page_num is sent with each request and compared with
     * the row count of a reply to decide whether another page exists.
     */
    private int per_page = 1, page_num = GlobalConstant.PAGE_NUM;
    /**
     * Set to false after a short page or a failed later-page load, after which onLoad only stops
     * the footer spinner. Only a pull-to-refresh sets it back to true.
     */
    private boolean isLoadNextData = true;

    /**
     * The listener does nothing before or after a request. It forwards the error message or the
     * parsed entity, and it supplies queryParameter, which setParameter rebuilds before each
     * start.
     */
    EJiaJieNetWork<CommentEntity> satisfactionNet = new EJiaJieNetWork<>("worker/get-worker-comment", CommentEntity.class, new NetWork4Base.OnDataSourceListener<CommentEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            responseNo(err.getMsg());
        }

        @Override
        public void onSuccessData(CommentEntity data, Object tag) {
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

    /**
     * queryParameter is reused across requests, so it is cleared before the current page size,
     * page index and a fixed comment_level of 1 are put in.
     */
    public void setParameter() {
        queryParameter.clear();
        parameter = queryParameter.put("page_num", page_num).put("per_page", per_page).put("comment_level", 1);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment3list, null);
    }

    @Override
    public void initUI(View mView) {
        super.initUI(mView);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.comment3list_RefreshLayout);
        mListView = (ListView) mView.findViewById(R.id.comment3list_listView);
        mDataEmptyTv = (TextView) mView.findViewById(R.id.comment3list_dataEmpty_tv);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Posting defers the first load until the view runs the Runnable. It then shows the
        // refresh spinner and fetches page 1.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        });
        // A pull-down restarts from page 1 and re-enables footer loading, so responseOk clears
        // lists instead of appending to them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadNextData = true;
                per_page = 1;
                requestData();
            }
        });
        // Attaches the load footer to the list. onLoad requests the page held in per_page only
        // while isLoadNextData is true; otherwise it just hides the footer spinner.
        mSwipeRefreshLayout.setFooterView(getActivity(), mListView);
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
        // Must run before start so the request carries the current per_page.
        setParameter();
        satisfactionNet.start();
    }

    /**
     * With rows, the list is shown and per_page is taken from the server's page. Without rows, a
     * first-page load shows the empty text and a later load only stops the footer spinner.
     */
    private void responseOk(CommentEntity data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mDataEmptyTv.setVisibility(View.GONE);

            if (1 == per_page) {
                // The next index is the server-reported page plus one. For example, a reply of "1"
                // makes the next request ask for page 2.
                per_page = data.getPer_page() + 1;
                // A page holding fewer rows than page_num is the last one. For example, with
                // page_num 10 and 7 rows returned, footer loads stop.
                if (page_num > data.getData().size()) {
                    isLoadNextData = false;
                }
                // Clearing before adding drops rows left over from before a refresh.
                lists.clear();
                lists.addAll(data.getData());
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(getActivity(), lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Uses the same page arithmetic as the first-page branch, but appends rows and
                // stops the footer spinner rather than the refresh spinner.
                per_page = data.getPer_page() + 1;
                if (page_num > data.getData().size()) {
                    isLoadNextData = false;
                }

                lists.addAll(data.getData());
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(getActivity(), lists);
                    mListView.setAdapter(mAdapter);
                }
                mSwipeRefreshLayout.setLoading(false);
            }
            // Runs after either branch so the list view redraws from the changed lists.
            mAdapter.notifyDataSetChanged();

        } else {
            // An empty later page leaves per_page and isLoadNextData unchanged, so the next footer
            // load asks for the same page again.
            if (1 == per_page) {
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.GONE);
                mDataEmptyTv.setText("暂无评论");
                mDataEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setLoading(false);
            }
        }

    }


    /**
     * A first-page failure hides the list and shows the error text, or a default when the message
     * is empty. A later-page failure keeps the rows already shown, shows a toast and blocks footer
     * loads until a refresh.
     */
    private void responseNo(String Msg) {
        if (1 == per_page) {
            mSwipeRefreshLayout.setRefreshing(false);
            mListView.setVisibility(View.GONE);
            mDataEmptyTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(Msg)) {
                mDataEmptyTv.setText("没有评论");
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
    public void onResume() {
        super.onResume();
        // Umeng analytics calls, paired with those in onPause, that track the session and this
        // page under its class name.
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
