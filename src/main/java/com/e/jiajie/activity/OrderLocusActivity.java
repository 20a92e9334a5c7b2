/*
 * Shows the appended-order history of one order as a list. The order code, the original duration
 * and the original start and end times come from the launching Intent, and creating the screen
 * starts the history request. Its success callback turns each history record into a display row
 * and then adds two fixed rows for the original order's end and start. cancelOrder fills a reused
 * QueryParameter that the cancel request hands back, and a successful cancel sets RESULT_OK and
 * re-runs the history request to refresh the list.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.adapter.OrderLocusAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.model.OrderLocusEntity;
import com.e.jiajie.model.OrderLocusIEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单轨迹
 */
public class OrderLocusActivity extends BaseActivity4ActionBar {

    private ListView lv;
    private TextView errTv;
    private String orderCode;
    private String duration;
    private String startTime;
    private String endTime;

    /**
     * Extra keys shared by actionStart and onBeforeCreate; the order code key is instead written
     * as the literal "order_code" in both places.
     */
    private static final String SERVER_DURATION = "server_duration";
    private static final String START_TIME = "server_startTime";
    private static final String END_TIME = "server_endTime";

    /**
     * Extras are read before any view exists; startTime and endTime must be numeric strings of
     * seconds, because assemblyData parses them with Long.valueOf.
     */
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("order_code");
        duration = intent.getStringExtra(SERVER_DURATION);
        startTime = intent.getStringExtra(START_TIME);
        endTime = intent.getStringExtra(END_TIME);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.layout_versatile_listview2;
    }

    @Override
    public void initUI() {
        super.initUI();
        lv = (ListView) findViewById(R.id.lv);
        errTv = (TextView) findViewById(R.id.err_tv);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("订单轨迹");
        superProBar();
        // The list stays empty until the history callback either fills it or replaces it with the
        // error text.
        getOrderLocusNet.start();
    }

    public static void actionStart(OrderDetailActivity activity, String orderCode, String duration, String startTime, String endTime) {
        Intent intent = new Intent(activity, OrderLocusActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra(SERVER_DURATION, duration);
        intent.putExtra(START_TIME, startTime);
        intent.putExtra(END_TIME, endTime);
        // Request code 10003 lets OrderDetailActivity recognise this result, which is set to
        // RESULT_OK only after a successful cancel.
        activity.startActivityForResult(intent, 10003);
    }

    EJiaJieNetWork<OrderLocusIEntity> getOrderLocusNet = new EJiaJieNetWork<>("append-order/order-appended-history", OrderLocusIEntity.class, new NetWork4Base.OnDataSourceListener<OrderLocusIEntity>() {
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
        public void onSuccessData(OrderLocusIEntity response, Object tag) {
            // A null response, a null history or an empty history all end in the error text, so
            // with no appended records even the two original-order rows are not shown.
            if (response != null && response.getOrder_appended_status_history() != null && response.getOrder_appended_status_history().size() > 0) {
                setData(assemblyData(response.getOrder_appended_status_history()));
            } else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return QueryParameter.Builder()
                    .put("order_code", orderCode)
                    .put("order_channel_name", "阿姨下单");
        }
    });

    @Override
    public void initLog() {

    }

    /**
     * One builder is reused across cancels; parameter keeps the result of the chained puts made by
     * cancelOrder so that cancelOrderNet can return it later.
     */
    private QueryParameter queryParameter = QueryParameter.Builder();
    private QueryParameter parameter;

    /**
     * Sent as a POST, unlike the history request.
     */
    EJiaJieNetWork<BaseBean> cancelOrderNet = new EJiaJieNetWork<>(Request.Method.POST, "order/cancel-order", BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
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
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            ViewUtil.showAlterToast("取消订单成功");
            // Reports the change to the caller, then fetches the history again so the cancelled
            // entry's new status is shown.
            setResult(RESULT_OK);
            //刷新当前页面
            getOrderLocusNet.start();
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Returns what cancelOrder last stored; cancelOrder assigns it before starting this
            // request.
            return parameter;
        }
    });

    /**
     * The builder is cleared first so that an earlier append code cannot carry over into this
     * request.
     */
    public void cancelOrder(String appendCode) {
        queryParameter.clear();
        parameter = queryParameter
                .put("order_channel_name", "阿姨下单")
                .put("order_code", orderCode)
                .put("order_append_code", appendCode);

        cancelOrderNet.start();
    }

    private void setErr(String message) {
        errTv.setText(message);
        errTv.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    private void setData(List<OrderLocusEntity> list) {
        errTv.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);

        OrderLocusAdapter adapter = new OrderLocusAdapter(this, list);
        lv.setAdapter(adapter);
    }

    /**
     * Rows keep the server's order, followed by the original end and start rows. For example, a
     * record with channel "阿姨下单" and final status "17" becomes title "阿姨补单,<status name>" with
     * status 0. Any final status other than "1" or "17" gives status 1.
     */
    private List<OrderLocusEntity> assemblyData(List<OrderLocusIEntity.OrderAppendedStatusHistoryEntity> list) {
        List<OrderLocusEntity> orderList = new ArrayList<>();
        OrderLocusEntity order;
        OrderLocusIEntity.OrderAppendedStatusHistoryEntity data;
        for (int i = 0; i < list.size(); i++) {
            order = new OrderLocusEntity();
            data = list.get(i);
            if ("阿姨下单".equals(data.getOrder_append_channel_name())) {
                order.setDesTitle("阿姨补单," + data.getOrder_append_status_name());
            } else {
                order.setDesTitle("客户补单," + data.getOrder_append_status_name());
            }
            order.setOrderCode(data.getOrder_append_code());
            order.setDurtion(data.getOrder_append_booked_count());
            // Created times are in seconds; the L suffix keeps the multiplication in long, so
            // 1500000000 becomes 1500000000000 ms without int overflow.
            order.setTime(DateUtils.getDate(data.getOrder_append_created_at() * 1000L));
            if ("1".equals(data.getOrder_append_finall_status()) || "17".equals(data.getOrder_append_finall_status())) {
                order.setStatus(0);
            } else {
                order.setStatus(1);
            }
            orderList.add(order);
        }
        // Both original-order rows use the intent's duration and always have status 1;
        // Long.valueOf throws NumberFormatException if the time extra is null or not a number.
        order = new OrderLocusEntity();
        order.setDesTitle("原始订单服务结束");
        order.setStatus(1);
        order.setDurtion(duration);
        order.setTime(DateUtils.getDate(Long.valueOf(endTime) * 1000L));
        orderList.add(order);

        order = new OrderLocusEntity();
        order.setDesTitle("原始订单服务开始");
        order.setStatus(1);
        order.setDurtion(duration);
        order.setTime(DateUtils.getDate(Long.valueOf(startTime) * 1000L));
        orderList.add(order);
        return orderList;
    }

}
