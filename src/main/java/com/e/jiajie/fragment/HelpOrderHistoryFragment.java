/*
 * Lists the orders a worker placed for customers, one page at a time, and lets them be cancelled.
 * requestData resets paging for page 1, fills the list parameters and starts the list request. Its
 * listener hands those parameters to NetWork from getQueryParameter. setData and setErr then
 * replace or extend the list and decide whether load-more may go on. The fields page and
 * isLoadNextData are shared state between these steps. A successful cancel POST reloads page 1.
 */
package com.e.jiajie.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.activity.HelpOrderActivity;
import com.e.jiajie.adapter.HelpOrderHistoryAdapter;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.ApiData;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.model.HelpOrderHistoryEntity;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单记录（阿姨帮客户下的订单）
 */
public class HelpOrderHistoryFragment extends BaseFragment {
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private HelpOrderHistoryAdapter helpOrderHistoryAdapter;
    /**
     * parameter is null until setParameter runs; queryParameter is the one builder reused and
     * cleared for every list request. The cancel request has its own pair.
     */
    private QueryParameter parameter, queryParameter = QueryParameter.Builder();
    private QueryParameter cancelParameter, cancelQueryParameter = QueryParameter.Builder();
    /**
     * The next page to ask for. It is set back to 1 on a refresh and set from the server's answer
     * after each non-empty page. setData and setErr read page==1 as meaning a first-page request.
     */
    private int page = 1;
    // 返回条数小于每页条数时不再加载下一页
    private boolean isLoadNextData = true;
    private TextView exceptionTv;
    /**
     * The list request. Its listener shows the activity's progress around each call and treats a
     * null entity, from an empty or unparseable body, as an error.
     */
    EJiaJieNetWork<HelpOrderHistoryEntity> getHelpOrderHistoryNet = new EJiaJieNetWork<HelpOrderHistoryEntity>(ApiData.GET_ORDER_LIST, HelpOrderHistoryEntity.class, new NetWork4Base.OnDataSourceListener<HelpOrderHistoryEntity>() {
        @Override
        public void onPerData() {
            baseActivity.showProgress();
        }

        @Override
        public void onFinishData() {
            baseActivity.hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            setErr(err.getMsg());
        }

        @Override
        public void onSuccessData(HelpOrderHistoryEntity response, Object tag) {
            if (response != null) {
                setData(response);
            } else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Returns what setParameter stored just before start(); NetWork reads it inside
            // start().
            return parameter;
        }
    });

    /**
     * A POST; its success reloads page 1 so the cancelled order's new state shows.
     */
    EJiaJieNetWork<BaseBean> cancelOrderNet = new EJiaJieNetWork<>(Request.Method.POST, ApiData.CANCEL_HELP_ORDER, BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
        @Override
        public void onPerData() {
            baseActivity.showProgress();
        }

        @Override
        public void onFinishData() {
            baseActivity.hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            ViewUtil.showAlterToast("取消订单成功");
            //刷新列表
            requestData(1);
        }

        @Override
        public QueryParameter getQueryParameter() {
            return cancelParameter;
        }
    });

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_versatile_listview, null);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mListView = (ListView) view.findViewById(R.id.listView);
        exceptionTv = (TextView) view.findViewById(R.id.exception_tv);
        // Pull-down refresh always restarts from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(1);
            }
        });
        // This must run before any setLoading call; without the list and footer, setLoading only
        // changes the flag.
        mSwipeRefreshLayout.setFooterView(getActivity(), mListView);
        mSwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (isLoadNextData) {
                    requestData(page);
                } else {
                    // Once the last page is known, the loading state ends at once, so the footer
                    // goes away and no request is sent.
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });
        // Row clicks (paid orders open their detail) and the cancel button are handled in
        // HelpOrderHistoryAdapter.
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        requestData(1);
    }

    /**
     * Reloads each time the tab is shown again, e.g. after a new order was placed (request 10007
     * on HelpOrderActivity selects this tab).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData(1);
        }
    }

    /**
     * Page 1 also clears the end-of-list flag, so load-more works again after a refresh.
     */
    private void requestData(int pageNum) {
        if (1 == pageNum) {
            page = 1;
            isLoadNextData = true;
        }
        // The parameters are filled before start() because start() reads them through
        // getQueryParameter.
        setParameter(pageNum);
        getHelpOrderHistoryNet.start();
    }

    public void setParameter(int page) {
        // The shared builder is cleared so keys from the previous request do not carry over.
        queryParameter.clear();
        // Orders placed by the worker for customers carry the channel "阿姨下单"
        // (SelectTimeActivity creates them with it).
        parameter = queryParameter
                .put("page", page)// 页数
                .put("limit", GlobalConstant.PAGE_NUM)// 条数
                .put("order_channel_name", "阿姨下单");// 下单渠道
    }

    /**
     * 取消订单，由HelpOrderHistoryAdapter的取消按钮确认后调用
     */
    public void cancelOrder(String orderCode) {
        // Cleared the same way, so each cancel sends only the current order code and channel.
        cancelQueryParameter.clear();
        cancelParameter = cancelQueryParameter
                .put("order_channel_name", "阿姨下单")
                .put("order_code", orderCode);
        cancelOrderNet.start();
    }

    private List<HelpOrderHistoryEntity.OrdersEntity> lists = new ArrayList<>();

    private void setData(HelpOrderHistoryEntity response) {
        // A null or empty order list goes to setErr. On a later page this ends load-more.
        if (response.getOrders() != null && response.getOrders().size() > 0) {
            // A first page replaces the rows and binds a new adapter, which is passed this
            // fragment so its cancel button can call cancelOrder.
            if (1 == page) {
                lists.clear();
                lists.addAll(response.getOrders());
                helpOrderHistoryAdapter = new HelpOrderHistoryAdapter((HelpOrderActivity) getActivity(), lists, this);
                mListView.setAdapter(helpOrderHistoryAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.VISIBLE);
                exceptionTv.setVisibility(View.GONE);
            } else {
                // Later pages append to the same list the adapter holds, then end the loading
                // state.
                lists.addAll(response.getOrders());
                helpOrderHistoryAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setLoading(false);
            }
            // The page comes from the server's answer: an answer for page 3 makes the next
            // load-more ask for page 4.
            page = response.getPage() + 1;
            // Example: with PAGE_NUM 10, an answer of 7 orders is the last page, so no more pages
            // are requested.
            if (GlobalConstant.PAGE_NUM > response.getOrders().size()) {
                // 返回条数小于每页条数时不再加载下一页
                isLoadNextData = false;
                mSwipeRefreshLayout.setLoading(false);
            }
        } else {
            setErr("数据为空");
        }
    }

    /**
     * On page 1 the message replaces the list. On later pages the loaded rows stay and load-more
     * stops until a refresh.
     */
    private void setErr(String message) {
        exceptionTv.setText(message);
        if (1 == page) {
            mListView.setVisibility(View.GONE);
            exceptionTv.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }
    }
}
