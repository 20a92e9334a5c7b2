/*
 * Shows a paged, pull-to-refresh list of the worker's orders fetched from order/worker-orders with
 * a fixed order_status filter. Every request goes through requestData, which builds the query with
 * setParameter and starts getWaitServerNet; that request's listener hands the result to setData or
 * setErr. The page and isLoadNextData fields are shared paging state: page 1 replaces the list and
 * toggles the empty view, later pages append, and a short or failed later page stops further
 * loading. Tapping an order opens one of two detail screens, and returning from the second reloads
 * from page 1.
 */
package com.e.jiajie.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.activity.OrderDetailActivity;
import com.e.jiajie.adapter.VersatileOrderAdapter;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.model.VersatileOrderEntity;
import com.e.jiajie.order.orderinfo.OrderDetailByIdActivity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 待服务订单
 */

public class WaitServiceOrderFragment extends BaseFragment {
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private VersatileOrderAdapter versatileOrderAdapter;
    /**
     * Only queryParameter is initialised; parameter stays null until setParameter runs, and it is
     * what the request listener returns to the network call.
     */
    protected QueryParameter parameter,queryParameter = QueryParameter.Builder();
    /**
     * Next page to request; reset to 1 by a refresh and set to the server's reported page plus one
     * after each non-empty result.
     */
    private int page = 1;
    // 返回条数小于每页条数时不再加载下一页
    private boolean isLoadNextData = true;
    private TextView exceptionTv;
    /**
     * A single request object is reused for every page; it sends whatever parameter holds when
     * start() is called, so setParameter must run first.
     */
    EJiaJieNetWork<VersatileOrderEntity> getWaitServerNet = new EJiaJieNetWork<VersatileOrderEntity>("order/worker-orders",VersatileOrderEntity.class, new NetWork4Base.OnDataSourceListener<VersatileOrderEntity>() {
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
            // setErr uses the current page to decide between showing the error view and just
            // closing the footer loader.
            setErr(err.getMsg());
        }

        @Override
        public void onSuccessData(VersatileOrderEntity response, Object tag) {
            if (response != null){
                setData(response);
            }else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_versatile_listview,null);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mListView = (ListView) view.findViewById(R.id.listView);
        exceptionTv = (TextView) view.findViewById(R.id.exception_tv);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(1);
            }
        });
        mSwipeRefreshLayout.setFooterView(getActivity(), mListView);
        mSwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Once a short or failed page has been seen, further pull-ups only close the
                // footer spinner instead of requesting.
                if (isLoadNextData) {
                    // page already points at the next page here, because setData advanced it from
                    // the server's reported page.
                    requestData(page);
                } else {
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VersatileOrderEntity.OrdersEntity data= lists.get(position);

                //保洁任务弹出新的页面
                if("保洁任务".equals(data.getService_item_name())){

                    // Cleaning tasks open a detail screen keyed by order id and started without a
                    // request code, so returning from it does not trigger the reload in
                    // onActivityResult.
                    Intent intent = new Intent(getActivity(), OrderDetailByIdActivity.class);
                    intent.putExtra("order_id", data.getId());
                    startActivity(intent);

                    return;
                }
                Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("order_code",data.getOrder_code());
                // Request code 10008 is matched in onActivityResult to reload page 1 on return.
                startActivityForResult(intent,10008);
            }
        });
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        requestData(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Each time the fragment becomes visible again, the list restarts from page 1.
            requestData(1);
        }
    }

    private void requestData(int pageNum) {
        // A page-1 request resets paging so that an earlier end-of-list state does not block
        // loading after a refresh.
        if (1 == pageNum) {
            page = 1;
            isLoadNextData = true;
        }
        setParameter(pageNum);
        getWaitServerNet.start();
    }

    public void setParameter(int page){
        // The shared builder is cleared first so keys from the previous request do not linger.
        queryParameter.clear();
        parameter= queryParameter
                .put("page", page)// 页数
                .put("limit", GlobalConstant.PAGE_NUM)// 条数
                .put("order_status", "4"+"."+"7"+"."+"9");// 状态
    }

    private List<VersatileOrderEntity.OrdersEntity> lists = new ArrayList<>();
    private void setData(VersatileOrderEntity response) {
        if(response.getOrders() != null && response.getOrders().size() > 0){
            // page is still 1 here because requestData reset it; the adapter is rebuilt over lists
            // and the empty-state text is hidden.
            if (1 == page) {
                lists.clear();
                lists.addAll(response.getOrders());
                versatileOrderAdapter = new VersatileOrderAdapter(getActivity(),lists);
                mListView.setAdapter(versatileOrderAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.VISIBLE);
                exceptionTv.setVisibility(View.GONE);
            }else{
                lists.addAll(response.getOrders());
                versatileOrderAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setLoading(false);
            }
            // Example: if the server reports page 2, the next pull-up requests page 3.
            page = response.getPage() + 1;
            // Example: if PAGE_NUM were 10 and 7 orders came back, this is treated as the last
            // page.
            if (GlobalConstant.PAGE_NUM > response.getOrders().size()) {
                // 返回条数小于每页条数时不再加载下一页
                isLoadNextData = false;
                mSwipeRefreshLayout.setLoading(false);
            }
            return;
        }else{
            // An empty order list is handled like an error: on page 1 the message replaces the
            // list, and on later pages loading simply stops.
            setErr("数据为空");
        }
    }

    private void setErr(String message) {
        exceptionTv.setText(message);
        // On page 1 the list is hidden and the message shown; on later pages the rows already
        // loaded stay and paging is switched off.
        if (1 == page) {
            mListView.setVisibility(View.GONE);
            exceptionTv.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }

    }

    /**
     * 从订单详情返回后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any result code triggers the reload, including a cancelled return.
            case 10008:
                requestData(1);
                break;
        }
    }
}
