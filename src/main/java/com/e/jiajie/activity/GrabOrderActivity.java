/*
 * Shows a paged list of orders that can be grabbed, with pull-to-refresh and load-more, and lets
 * the user claim one after a confirm dialog. Loading runs requestData, then setParameter, then
 * getOrderNet, whose callback hands the response to setData, or to setErr on failure or empty
 * data. The page and isLoadNextData fields carry the paging state between these calls. Grabbing
 * runs grabOrder, then grabOrderNet, and a successful grab reloads page 1. Both requests fill the
 * same queryParameter builder, clearing it each time first.
 */
package com.e.jiajie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.adapter.GrabOrderAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.model.GrabOrderEntity;
import com.e.jiajie.utils.DialogUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderActivity extends BaseActivity4ActionBar {

    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private GrabOrderAdapter grabOrderAdapter;
    private TextView exceptionTv;

    /**
     * parameter is returned to getOrderNet and grabParameter to grabOrderNet; both are filled from
     * the shared queryParameter builder.
     */
    private QueryParameter parameter;
    private QueryParameter grabParameter;
    private QueryParameter queryParameter = QueryParameter.Builder();
    /**
     * Next page to request: requestData(1) resets it to 1 and setData sets it to the server's page
     * plus one, so a reply reporting page 2 makes the next load-more ask for page 3.
     */
    private int page = 1;
    /**
     * Cleared when a page comes back short, or when a later page fails or is empty; requestData(1)
     * sets it again.
     */
    private boolean isLoadNextData = true;

    /**
     * Chooses the exit path of the first action-bar listener; read from the intent in
     * onBeforeCreate.
     */
    private boolean appIsRunning;

    public static void actionStart(Context context,boolean appIsRunning) {
        Intent intent = new Intent(context, GrabOrderActivity.class);
        intent.putExtra("app_is_running",appIsRunning);
        context.startActivity(intent);
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // A missing extra counts as true, so the exit sends the home broadcast instead of starting
        // MainActivity.
        appIsRunning = getIntent().getBooleanExtra("app_is_running",true);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.layout_versatile_listview;
    }

    @Override
    public void initUI() {
        super.initUI();
        mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mListView = (ListView) findViewById(R.id.listView);
        exceptionTv = (TextView) findViewById(R.id.exception_tv);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1, which also re-enables load-more.
                requestData(1);
            }
        });
        mSwipeRefreshLayout.setFooterView(GrabOrderActivity.this, mListView);
        mSwipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // When no pages remain, only the footer spinner is stopped so it does not stay
                // visible with no request running.
                if (isLoadNextData) {
                    requestData(page);
                } else {
                    mSwipeRefreshLayout.setLoading(false);
                }
            }
        });
    }


    /**
     * POSTs grabParameter to the grab endpoint; on success it shows a toast and reloads page 1 so
     * the list reflects the claim.
     */
    EJiaJieNetWork<BaseBean> grabOrderNet = new EJiaJieNetWork<>(Request.Method.POST,
            "order/set-worker-order", BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
        @Override
        public void onPerData() {
            showProgress();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // A failed grab only shows the server message; the list and paging state are left as
            // they are.
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            ViewUtil.showAlterToast("抢单成功");
            requestData(1);
        }

        @Override
        public QueryParameter getQueryParameter() {
            return grabParameter;
        }
    });

    /**
     * Fetches one page of orders with parameter; the result goes to setData, while failures and
     * null replies go to setErr.
     */
    EJiaJieNetWork<GrabOrderEntity> getOrderNet = new EJiaJieNetWork<>("order/get-worker-orders", GrabOrderEntity.class, new NetWork4Base.OnDataSourceListener<GrabOrderEntity>() {
        @Override
        public void onPerData() {
            showProgress();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            setErr(err.getMsg());
        }

        @Override
        public void onSuccessData(GrabOrderEntity response, Object tag) {
            if (response != null) {
                setData(response);
            } else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });


    /**
     * Backing list handed to the adapter; appends for later pages modify it in place, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<GrabOrderEntity.WorkerDataEntity> lists = new ArrayList<>();


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        superProBar();
        // The first listener leaves this screen and the second reloads from page 1.
        init2Listener("抢单", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app was already running it sends the home broadcast and finishes;
                // otherwise it opens MainActivity before finishing, so the user does not land
                // outside the app.
                if(appIsRunning){
                    sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
                    finish();
                }else{
                    startActivity(new Intent(GrabOrderActivity.this,MainActivity.class));
                    finish();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(1);
            }
        });
        // Initial load on creation always starts at page 1.
        requestData(1);
    }


    /**
     * Called with the id of the order to claim; the request is sent only from the dialog's click
     * listener.
     */
    public void grabOrder(final String orderId) {
        DialogUtils.showDialog(this, "抢单", "阿姨,您确定要接这个订单吗?", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing drops the page, page_size and leveltype keys left by setParameter, so
                // the grab sends only order_id.
                queryParameter.clear();
                grabParameter = queryParameter
                        .put("order_id", orderId);
                grabOrderNet.start();
            }
        });
    }


    /**
     * Only pageNum 1 resets the paging state; any other value keeps page and isLoadNextData as
     * setData left them.
     */
    private void requestData(int pageNum) {
        if (1 == pageNum) {
            page = 1;
            isLoadNextData = true;
        }
        setParameter(pageNum);
        getOrderNet.start();
    }

    public void setParameter(int pageNum) {
        // Clearing first keeps an order_id from an earlier grab out of the list query.
        queryParameter.clear();
        parameter = queryParameter
                .put("page", pageNum)
                .put("page_size", GlobalConstant.PAGE_NUM)
                .put("leveltype", 2);
    }

    /**
     * A page-1 reply replaces the rows and installs a new adapter; a later page appends to the
     * same list and reuses the adapter.
     */
    private void setData(GrabOrderEntity dataEntity) {
        if (dataEntity.getOrderData() != null && dataEntity.getOrderData().size() > 0) {
            // Tests the field rather than the request argument; requestData(1) has already reset
            // it to 1.
            if (1 == page) {
                lists.clear();
                lists.addAll(dataEntity.getOrderData());
                grabOrderAdapter = new GrabOrderAdapter(this, lists);
                mListView.setAdapter(grabOrderAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setVisibility(View.VISIBLE);
                exceptionTv.setVisibility(View.GONE);
            } else {
                lists.addAll(dataEntity.getOrderData());
                grabOrderAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setLoading(false);
            }
            // Follows the page number in the reply rather than counting locally.
            page = (dataEntity.getPage() + 1);
            // A reply shorter than PAGE_NUM marks the last page; with PAGE_NUM of 10, a reply of 7
            // orders stops further load-more.
            if (GlobalConstant.PAGE_NUM > dataEntity.getOrderData().size()) {
                isLoadNextData = false;
                mSwipeRefreshLayout.setLoading(false);
            }
        } else {
            // A null or empty order list is treated as an error, which on page 1 hides the list
            // and shows the message.
            setErr("数据为空");
        }
    }

    /**
     * The message text is always set, but it is only shown on page 1; on later pages the loaded
     * rows stay visible and loading stops.
     */
    private void setErr(String err) {
        exceptionTv.setText(err);
        if (1 == page) {
            mListView.setVisibility(View.GONE);
            exceptionTv.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            isLoadNextData = false;
            mSwipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10004 reloads from page 1; other results are ignored
        // here.
        if (10004 == requestCode) {
            if (RESULT_OK == resultCode) {
                requestData(1);
            }
        }
    }
}
