/*
 * Shows one order's details to a worker and lets them open a route search or call the customer.
 * Extras read in onBeforeCreate, and again in onNewIntent, pick the source. An order id is loaded
 * through OrderDetailByIdPresenterImpl, whose view callbacks lead into setData. A cycle batch code
 * is loaded by the cycleOrderNet request into setCycleOrderData. Both requests take their keys
 * from the shared parameter field, so the matching set*Parameter method must run before each
 * request. The loading and error covers are switched by these callbacks, and finish reports
 * RESULT_OK once a grab callback has set isBackRefresh.
 */
package com.e.jiajie.order.orderinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.activity.MainActivity;
import com.e.jiajie.adapter.CleanTask2Adapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.customview.ScrollListView;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.order.model.CycleOrderDetailEntity;
import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.StringUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves as the click listener for the grab, route and more-times controls, and as the presenter's
 * view so load and grab results can be delivered back here.
 */
public class OrderDetailByIdActivity extends BaseActivity4ActionBar implements View.OnClickListener,
        OrderDetailByIdActivityView {

    private List<OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity> cleanList;
    /**
     * Not-clean areas of the order last shown by setData, held for the expand toggle built in
     * initUI. A later order with no such areas leaves the previous list here but hides its block.
     */
    private List<OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity> notCleanList;

    /**
     * Both ids come from intent extras. When both are present, initData loads by order_id and
     * ignores cycle_order_id, while the route button checks cycle_order_id first.
     */
    private String order_id;
    private String cycle_order_id;
    /**
     * Request keys for whichever load runs next, taken from the shared queryParameter builder. It
     * is handed to the presenter's constructor and returned to cycleOrderNet through
     * getQueryParameter.
     */
    private QueryParameter parameter;


    private TextView mOrderIdTv;
    private TextView mOrderChannelTv;
    private TextView mOrderPhoneNumberTv;
    private TextView mOrderAddressTv;
    private TextView mServiceDurationTv;
    private TextView mServiceTypeTv;
    private TextView mOrderRemarkTv;
    private TextView mReceivableCashTv;
    private TextView mPaidCashTv;
    private TextView mServiceTimeTv;
    private TextView mOrderMoneyHintTv;
    private TextView mOrderPreferentialTv;
    private TextView mUnitPrice;
    /**
     * First order of the last by-id response. The route button reads its coordinates and address.
     * It stays null for cycle orders, which use cycleOrderDetailEntity instead.
     */
    private OrderDetailEntity.OrdersEntity mOrdersEntity;

    private OrderDetailByIdPresenter orderDetailByIdPresenter;
    /**
     * One builder reused by both set*Parameter methods, which is why each clears it before putting
     * its own keys.
     */
    private QueryParameter queryParameter = QueryParameter.Builder();
    private Button mGrabOrderBtn;
    private Button mSearchRouteBtn;
    private LinearLayout mHandleBtnLl;
    private TextView mMoreServiceTimeBtn;
    /**
     * True while the service time text is capped at two lines. Only the more button in onClick
     * flips it.
     */
    boolean isServiceTimeCollapsed = true;
    private RelativeLayout mCustomerPhoneRl;
    private RelativeLayout mRemarkRl;
    private RelativeLayout mUnitPriceRl;
    private RelativeLayout serverDataErrLayout;
    private TextView serverErrTv;
    private RelativeLayout dataLoadingLayout;
    private TextView cleanTaskHomeSizeTv;
    private TextView cleanTaskLastTimeCleanTv;
    private TextView cleanTaskCleanTypeTv;
    private TextView cleanTaskDegreeTv;
    private TextView cleanTaskHomeTypeTv;
    private TextView cleanTaskHomeMembersTv;
    private LinearLayout cleanTaskCleanAreaTitleLl;
    private ScrollListView cleanTaskCleanLv;
    private LinearLayout cleanTaskNotCleanAreaTitleLl;
    private ScrollListView cleanTaskNotCleanLv;
    private TextView cleanTaskCleanIsShowTv;
    private TextView cleanTaskNotCleanIsShowTv;
    private LinearLayout cleanTaskIncludeLl;
    private LinearLayout cleanTaskCleanLl;
    private LinearLayout cleanTaskNotCleanLl;
    private View cleanTaskCleanAreaTitleTopLineView;
    private View cleanTaskCleanAreaTitleBottomLineView;
    private View cleanTaskNotCleanAreaTitleTopLineView;
    private View cleanTaskNotCleanAreaTitleBottomLineView;
    /**
     * Set by either grab callback. finish turns it into RESULT_OK so the calling screen receives a
     * result.
     */
    private boolean isBackRefresh = false;


    /**
     * Comes from the app_is_running extra and is true when the extra is absent. It decides whether
     * the title-bar back button just closes with a broadcast or starts MainActivity first.
     */
    private boolean appIsRunning;


    /**
     * Reads the extras here so that initData, called from onAfterCreate, already has the ids it
     * branches on.
     */
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        getIntentData(getIntent());
    }

    /**
     * Reuses this screen for a new order: reads the new extras, shows the loading cover again and
     * reloads. Views the previous order hid or relabelled are reset first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
        dataLoadingLayout.setVisibility(View.VISIBLE);
        mGrabOrderBtn.setText("我要抢单");
        mHandleBtnLl.setVisibility(View.VISIBLE);
        mOrderIdTv.setVisibility(View.VISIBLE);
        mCustomerPhoneRl.setVisibility(View.VISIBLE);
        mRemarkRl.setVisibility(View.VISIBLE);
        mUnitPriceRl.setVisibility(View.VISIBLE);
        cleanTaskDegreeTv.setVisibility(View.VISIBLE);
        cleanTaskCleanLl.setVisibility(View.VISIBLE);
        cleanTaskNotCleanLl.setVisibility(View.VISIBLE);
        initData();
    }

    /**
     * Overwrites all three fields from the given intent. An extra missing from a new intent
     * therefore leaves null rather than the previous order's value. A missing app_is_running falls
     * back to true.
     */
    private void getIntentData(Intent intent) {
        order_id = intent.getStringExtra("order_id");
        cycle_order_id = intent.getStringExtra("cycle_order_id");
        appIsRunning = (intent.getBooleanExtra("app_is_running", true));
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_order_detail_;
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Title-bar back. When the app was already running, it sends the home broadcast and
        // closes. Otherwise it starts MainActivity before closing. Both paths go through the
        // finish override, so a pending grab result is still delivered.
        initLeftListener(R.string.title_activity_order_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appIsRunning) {
                    sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
                    finish();
                } else {
                    startActivity(new Intent(OrderDetailByIdActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
        // Loading starts only after the views and title bar are set up, because every load
        // callback writes straight into those views.
        initData();
    }

    /**
     * Looks up every view once. onNewIntent, setData, setCycleOrderData and the request listeners
     * all rely on these fields being set before any of them runs.
     */
    @Override
    public void initUI() {
        super.initUI();
        superProBar();
        mOrderIdTv = (TextView) findViewById(R.id.orderDetail_orderId_tv);
        mOrderChannelTv = (TextView) findViewById(R.id.orderDetail_orderChannel_tv);
        mOrderPhoneNumberTv = (TextView) findViewById(R.id.orderDetail_orderPhoneNumber_tv);
        mCustomerPhoneRl = (RelativeLayout) findViewById(R.id.orderDetail_customerPhone_rl);
        mOrderAddressTv = (TextView) findViewById(R.id.orderDetail_orderAddress_tv);
        mServiceDurationTv = (TextView) findViewById(R.id.orderDetail_serviceDuration_tv);
        mServiceTypeTv = (TextView) findViewById(R.id.orderDetail_serviceType_tv);
        mOrderRemarkTv = (TextView) findViewById(R.id.orderDetail_orderRemark_tv);
        mReceivableCashTv = (TextView) findViewById(R.id.orderDetail_receivableCash_tv);
        mUnitPrice = (TextView) findViewById(R.id.orderDetail_unit_price_tv);
        mPaidCashTv = (TextView) findViewById(R.id.orderDetail_paidCash_tv);
        mServiceTimeTv = (TextView) findViewById(R.id.orderDetail_serviceTime_tv);
        mRemarkRl = (RelativeLayout) findViewById(R.id.orderDetail_remark_rl);
        mOrderMoneyHintTv = (TextView) findViewById(R.id.orderDetail_orderMoneyHint_tv);
        mOrderPreferentialTv = (TextView) findViewById(R.id.orderDetail_preferentialCash_tv);
        mUnitPriceRl = (RelativeLayout) findViewById(R.id.orderDetail_unit_price_rl);

        serverDataErrLayout = (RelativeLayout) findViewById(R.id.serverData_err_layout);
        dataLoadingLayout = (RelativeLayout) findViewById(R.id.data_loading_layout);
        serverErrTv = (TextView) findViewById(R.id.server_err_tv);


        mMoreServiceTimeBtn = (TextView) findViewById(R.id.orderDetail_moreServiceTime_tv);
        mGrabOrderBtn = (Button) findViewById(R.id.orderDetail_grabOrder_btn);
        mSearchRouteBtn = (Button) findViewById(R.id.orderDetail_searchRoute_btn);
        mHandleBtnLl = (LinearLayout) findViewById(R.id.orderDetail_handleBtn_ll);
        mGrabOrderBtn.setOnClickListener(this);
        mSearchRouteBtn.setOnClickListener(this);
        mMoreServiceTimeBtn.setOnClickListener(this);


        cleanTaskIncludeLl = (LinearLayout) findViewById(R.id.cleanTask_include_ll);
        cleanTaskHomeSizeTv = (TextView) findViewById(R.id.cleanTask_home_size_tv);
        cleanTaskHomeTypeTv = (TextView) findViewById(R.id.cleanTask_home_type_tv);
        cleanTaskHomeMembersTv = (TextView) findViewById(R.id.cleanTask_home_members_tv);
        cleanTaskLastTimeCleanTv = (TextView) findViewById(R.id.cleanTask_lastTime_clean_tv);
        cleanTaskCleanTypeTv = (TextView) findViewById(R.id.cleanTask_clean_type_tv);
        cleanTaskDegreeTv = (TextView) findViewById(R.id.cleanTask_degree_tv);
        cleanTaskCleanIsShowTv = (TextView) findViewById(R.id.cleanTask_clean_isShow_tv);
        cleanTaskNotCleanIsShowTv = (TextView) findViewById(R.id.cleanTask_notClean_isShow_tv);
        cleanTaskCleanAreaTitleLl = (LinearLayout) findViewById(R.id.cleanTask_cleanArea_title_ll);
        cleanTaskNotCleanAreaTitleLl = (LinearLayout) findViewById(R.id.cleanTask_notCleanArea_title_ll);
        cleanTaskCleanLv = (ScrollListView) findViewById(R.id.cleanTask_clean_lv);
        cleanTaskNotCleanLv = (ScrollListView) findViewById(R.id.cleanTask_notClean_lv);

        cleanTaskCleanAreaTitleTopLineView = findViewById(R.id.cleanTask_cleanArea_title_topLine_view);
        cleanTaskCleanAreaTitleBottomLineView = findViewById(R.id.cleanTask_cleanArea_title_bottomLine_view);
        cleanTaskNotCleanAreaTitleTopLineView = findViewById(R.id.cleanTask_notCleanArea_title_topLine_view);
        cleanTaskNotCleanAreaTitleBottomLineView = findViewById(R.id.cleanTask_notCleanArea_title_bottomLine_view);
        cleanTaskCleanLl = (LinearLayout) findViewById(R.id.cleanTask_clean_ll);
        cleanTaskNotCleanLl = (LinearLayout) findViewById(R.id.cleanTask_notClean_ll);
        cleanTaskCleanLv.setFocusable(false);
        cleanTaskNotCleanLv.setFocusable(false);

        // Toggles the clean-area block. The title row's visibility is the stored state, so the
        // list, both divider lines, the label and the icon are changed together to stay in step
        // with it.
        cleanTaskCleanIsShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View.GONE == cleanTaskCleanAreaTitleLl.getVisibility()) {
                    cleanTaskCleanAreaTitleLl.setVisibility(View.VISIBLE);
                    cleanTaskCleanLv.setVisibility(View.VISIBLE);
                    cleanTaskCleanAreaTitleTopLineView.setVisibility(View.VISIBLE);
                    cleanTaskCleanAreaTitleBottomLineView.setVisibility(View.VISIBLE);
                    cleanTaskCleanIsShowTv.setText("缩起");
                    cleanTaskCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                            .cleantask_cleanarea_hide), null, null, null);
                } else {
                    cleanTaskCleanAreaTitleLl.setVisibility(View.GONE);
                    cleanTaskCleanLv.setVisibility(View.GONE);
                    cleanTaskCleanAreaTitleTopLineView.setVisibility(View.GONE);
                    cleanTaskCleanAreaTitleBottomLineView.setVisibility(View.GONE);
                    cleanTaskCleanIsShowTv.setText("展开");
                    cleanTaskCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
                            .cleantask_cleanarea_show), null, null, null);
                }
            }
        });


        cleanTaskNotCleanIsShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The not-clean adapter is built on each expand, from notCleanList, which setData
                // fills only when that list is non-empty; otherwise its whole block is hidden and
                // this cannot be reached.
                if (View.GONE == cleanTaskNotCleanAreaTitleLl.getVisibility()) {
                    cleanTaskNotCleanLv.setAdapter(new CleanTask2Adapter(OrderDetailByIdActivity.this, 1,
                            notCleanList));
                    cleanTaskNotCleanAreaTitleLl.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanLv.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanAreaTitleTopLineView.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanAreaTitleBottomLineView.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanIsShowTv.setText("缩起");
                    cleanTaskNotCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R
                            .drawable.cleantask_cleanarea_hide), null, null, null);
                } else {
                    cleanTaskNotCleanAreaTitleLl.setVisibility(View.GONE);
                    cleanTaskNotCleanLv.setVisibility(View.GONE);
                    cleanTaskNotCleanAreaTitleTopLineView.setVisibility(View.GONE);
                    cleanTaskNotCleanAreaTitleBottomLineView.setVisibility(View.GONE);
                    cleanTaskNotCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R
                            .drawable.cleantask_cleanarea_show), null, null, null);
                    cleanTaskNotCleanIsShowTv.setText("展开");
                }
            }
        });
    }

    /**
     * Fills the screen from a by-id response. Only the first order in the list is shown. The
     * loading and error covers are cleared only on success. The clean-task block is filled only
     * for a 保洁任务 order that carries clean_gai_kuang.
     */
    private void setData(OrderDetailEntity orderModel) {

        // A null model, null orders or an empty list all show the data error cover. In that branch
        // the loading cover is left as it was.
        if (orderModel == null || orderModel.getOrders() == null || orderModel.getOrders().size() <= 0) {
            serverErrTv.setText("数据错误");
            serverDataErrLayout.setVisibility(View.VISIBLE);
        } else {

            dataLoadingLayout.setVisibility(View.GONE);
            serverDataErrLayout.setVisibility(View.GONE);
            // A by-id order has one time range, so the more-times button is hidden here. Only
            // cycle orders with several ranges show it.
            mMoreServiceTimeBtn.setVisibility(View.GONE);

            OrderDetailEntity.OrdersEntity ordersEntity = orderModel.getOrders().get(0);
            mOrdersEntity = ordersEntity;

            mOrderIdTv.setText("订单编号：" + ordersEntity.getOrder_code());
            mOrderChannelTv.setText("渠道名称：" + ordersEntity.getOrder_channel_name());
            mOrderPhoneNumberTv.setText(ordersEntity.getOrder_customer_phone());
            mOrderAddressTv.setText(ordersEntity.getOrder_address());
            mServiceDurationTv.setText("服务时长：" + ordersEntity.getOrder_booked_count() + "小时");
            mServiceTypeTv.setText("服务类型：" + ordersEntity.getOrder_service_item_name());

            // Remark rules: need and memo are joined by a comma when both are set, either one is
            // shown alone otherwise, and the row is hidden when both are empty. For example, need
            // "pets" and memo "call first" give "pets,call first".
            if (TextUtils.isEmpty(ordersEntity.getOrder_customer_need()) && TextUtils.isEmpty(ordersEntity
                    .getOrder_customer_memo())) {
                mRemarkRl.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ordersEntity.getOrder_customer_need())) {
                if (TextUtils.isEmpty(ordersEntity.getOrder_customer_memo())) {
                    mOrderRemarkTv.setText(ordersEntity.getOrder_customer_need());
                } else {
                    mOrderRemarkTv.setText(ordersEntity.getOrder_customer_need() + "," + ordersEntity
                            .getOrder_customer_memo());
                }
            } else {
                mOrderRemarkTv.setText(ordersEntity.getOrder_customer_memo());
            }
            // The begin and end times are joined with a hyphen into one string and handed to
            // DateUtils.getOrderTime for display.
            mServiceTimeTv.setText(DateUtils.getOrderTime(ordersEntity.getOrder_booked_begin_time() + "-" + ordersEntity
                    .getOrder_booked_end_time()));
            mReceivableCashTv.setText("¥" + ordersEntity.getOrder_money());
            mUnitPrice.setText("¥" + ordersEntity.getOrder_unit_money());
            mOrderPreferentialTv.setText("¥" + ordersEntity.getOrder_use_coupon_money());

            // Pay channel "2" shows the order money as paid cash, plus the hint that cash must be
            // collected. Any other channel, null included, shows ¥0.00 and the no-cash hint.
            if ("2".equals(ordersEntity.getPay_channel_id())) {
                mPaidCashTv.setText("¥" + ordersEntity.getOrder_money());
                mOrderMoneyHintTv.setText("服务" + ordersEntity.getOrder_booked_count() + "小时，阿姨需收取现金¥" +
                        ordersEntity.getOrder_money());
            } else {
                mPaidCashTv.setText("¥0.00");
                mOrderMoneyHintTv.setText("服务" + ordersEntity.getOrder_booked_count() + "小时，阿姨不需收取现金");
            }


            // Status 0 hides the order code and customer phone and keeps the grab label. Status 1
            // relabels the grab button to the contact text, which onClick then treats as a call
            // action. Any other status hides the whole button row.
            if (0 == ordersEntity.getOrder_status_dict_id()) {
                mOrderIdTv.setVisibility(View.GONE);
                mCustomerPhoneRl.setVisibility(View.GONE);
                mSearchRouteBtn.setVisibility(View.VISIBLE);
                mGrabOrderBtn.setVisibility(View.VISIBLE);
            } else if (1 == ordersEntity.getOrder_status_dict_id()) {
                mSearchRouteBtn.setVisibility(View.VISIBLE);
                mGrabOrderBtn.setText("联系客户");
                mGrabOrderBtn.setVisibility(View.VISIBLE);
            } else {
                mHandleBtnLl.setVisibility(View.GONE);
            }

            // The clean-task layout is chosen by an exact string match on the service item name
            // and needs a non-null clean_gai_kuang. The unit price row is hidden for these orders.
            if ("保洁任务".equals(ordersEntity.getOrder_service_item_name()) && ordersEntity
                    .getClean_gai_kuang() != null) {
                mUnitPriceRl.setVisibility(View.GONE);
                cleanTaskIncludeLl.setVisibility(View.VISIBLE);
                cleanTaskHomeSizeTv.setText(ordersEntity.getClean_gai_kuang().getHouse_size());
                cleanTaskLastTimeCleanTv.setText(ordersEntity.getClean_gai_kuang().getLast_clean_time());
                cleanTaskCleanTypeTv.setText(ordersEntity.getClean_gai_kuang().getClean_way());
                cleanTaskHomeTypeTv.setText("卧室 " + ordersEntity.getClean_gai_kuang().getHouse_huxing().getRoom() +
                        "个  卫生间 " + ordersEntity.getClean_gai_kuang().getHouse_huxing().getToilet() + "个");
                // Family entries are appended each with a trailing comma, and the last comma is
                // then cut off. For example, ["a","b"] builds "a,b," (length 4), and substring(0,
                // 3) gives "a,b". An empty list leaves the builder empty and sets blank text.
                StringBuilder sb = new StringBuilder();
                for (String v : ordersEntity.getClean_gai_kuang().getFamily_qk()) {
                    sb.append(v + ",");
                }
                if (sb.length() > 0) {
                    cleanTaskHomeMembersTv.setText(sb.substring(0, sb.length() - 1));
                } else {
                    cleanTaskHomeMembersTv.setText("");
                }
                // Degrees "1" to "3" get their label and a matching background. Any other value,
                // null included, makes the tag INVISIBLE, so it keeps its space in the layout.
                // onNewIntent makes it visible again for the next order.
                String degree = ordersEntity.getClean_gai_kuang().getClean_chengdu();
                if ("1".equals(degree)) {
                    cleanTaskDegreeTv.setText("轻度");
                    cleanTaskDegreeTv.setBackgroundResource(R.drawable.cleantask_degree_l);
                } else if ("2".equals(degree)) {
                    cleanTaskDegreeTv.setText("中度");
                    cleanTaskDegreeTv.setBackgroundResource(R.drawable.cleantask_degree_m);
                } else if ("3".equals(degree)) {
                    cleanTaskDegreeTv.setText("重度");
                    cleanTaskDegreeTv.setBackgroundResource(R.drawable.cleantask_degree_h);
                } else {
                    cleanTaskDegreeTv.setVisibility(View.INVISIBLE);
                }
                // The clean list gets its adapter (type 0) right away. A null or empty list hides
                // its whole block instead.
                if (ordersEntity.getTask_list_area().getClean() != null && ordersEntity.getTask_list_area()
                        .getClean().size() > 0) {
                    cleanTaskCleanLv.setAdapter(new CleanTask2Adapter(this, 0, ordersEntity.getTask_list_area()
                            .getClean()));
                } else {
                    cleanTaskCleanLl.setVisibility(View.GONE);
                }
                // The not-clean list is only stored here. Its adapter (type 1) is created when the
                // user expands that block.
                if (ordersEntity.getTask_list_area().getNot_clean() != null && ordersEntity.getTask_list_area()
                        .getNot_clean().size() > 0) {
                    notCleanList = ordersEntity.getTask_list_area().getNot_clean();
                } else {
                    cleanTaskNotCleanLl.setVisibility(View.GONE);
                }
            } else {
                // Any other service type, or a clean order without clean_gai_kuang, hides the
                // whole clean-task block.
                cleanTaskIncludeLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks exactly one loader. A non-empty order_id goes through the presenter. Otherwise a
     * non-empty cycle_order_id starts cycleOrderNet. With neither, only the error cover is shown,
     * and no request is sent.
     */
    private void initData() {
        if (!TextUtils.isEmpty(order_id)) {
            setParameter();
            // A new presenter is built on every load, around the keys just set and with this
            // activity as its view.
            orderDetailByIdPresenter = new OrderDetailByIdPresenterImpl(parameter, this);
            orderDetailByIdPresenter.getOrderDetail();
        } else if (!TextUtils.isEmpty(cycle_order_id)) {
            // The cycle keys must be in parameter before start(), because the listener hands them
            // over through getQueryParameter.
            setCycleOrderParameter();
            cycleOrderNet.start();
        } else {
            serverDataErrLayout.setVisibility(View.VISIBLE);
            serverErrTv.setText("数据错误，请联系客服");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderDetail_moreServiceTime_tv:
                // Switches between an effectively unlimited line count (1000) and the two-line
                // cap. setCycleOrderData shows this button only when there are more than two time
                // lines.
                if (isServiceTimeCollapsed) {
                    mServiceTimeTv.setMaxLines(1000);
                    mMoreServiceTimeBtn.setText("收起");
                    isServiceTimeCollapsed = false;
                } else {
                    mServiceTimeTv.setMaxLines(2);
                    mMoreServiceTimeBtn.setText("更多");
                    isServiceTimeCollapsed = true;
                }
                break;
            case R.id.orderDetail_searchRoute_btn:
                UmengUtils.eventCount(this, R.string.order_orderDetail_searchRoute);
                // Cycle orders read their coordinates from cycleOrderDetailEntity, and by-id
                // orders from mOrdersEntity. In either case, a null entity or an empty latitude or
                // longitude shows a toast instead of opening RouteSearchActivity. The city extra
                // is derived from the address by StringUtils.getCity.
                if (!TextUtils.isEmpty(cycle_order_id)) {
                    if (cycleOrderDetailEntity != null && !TextUtils.isEmpty(cycleOrderDetailEntity
                            .getOrder_lat()) && !TextUtils.isEmpty(cycleOrderDetailEntity.getOrder_lng())) {
                        Intent intent = new Intent(this, RouteSearchActivity.class);
                        intent.putExtra("latitude", cycleOrderDetailEntity.getOrder_lat());
                        intent.putExtra("longitude", cycleOrderDetailEntity.getOrder_lng());
                        intent.putExtra("cityName", StringUtils.getCity(cycleOrderDetailEntity.getOrder_address()));
                        intent.putExtra("orderPlace", cycleOrderDetailEntity.getOrder_address());
                        startActivity(intent);
                    } else {
                        ViewUtil.showAlterToast("订单没有经纬度有误，请联系客服。");
                    }
                } else {
                    if (mOrdersEntity != null && !TextUtils.isEmpty(mOrdersEntity.getOrder_lat()) && !TextUtils
                            .isEmpty(mOrdersEntity.getOrder_lng())) {
                        Intent intent = new Intent(this, RouteSearchActivity.class);
                        intent.putExtra("latitude", mOrdersEntity.getOrder_lat());
                        intent.putExtra("longitude", mOrdersEntity.getOrder_lng());
                        intent.putExtra("cityName", StringUtils.getCity(mOrdersEntity.getOrder_address()));
                        intent.putExtra("orderPlace", mOrdersEntity.getOrder_address());
                        startActivity(intent);
                    } else {
                        ViewUtil.showAlterToast("订单没有经纬度有误，请联系客服。");
                    }
                }

                break;
            // The button's current label decides the action. The grab label only points the worker
            // back to the list. Any other label, such as the contact text set by setData or
            // getGrabOrderOk, dials whatever number mOrderPhoneNumberTv currently shows.
            case R.id.orderDetail_grabOrder_btn:
                String btnText = mGrabOrderBtn.getText().toString().trim();
                if ("我要抢单".equals(btnText)) {
                    ViewUtil.showAlterToast("阿姨,麻烦您去列表点击抢单!");
                } else {
                    String orderPhone = mOrderPhoneNumberTv.getText().toString();
                    ViewUtil.callCustomer(this, orderPhone);
                    UmengUtils.eventCount(this, R.string.order_orderDetail_contactCust);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Keys for the by-id request. The builder is cleared first so that keys from a previous cycle
     * load are not sent along.
     */
    public void setParameter() {
        queryParameter.clear();
        parameter = queryParameter.put("id", order_id).put("not_with_work", 1);
    }

    /**
     * Keys for the cycle request, which cycleOrderNet reads later through getQueryParameter. Must
     * run before cycleOrderNet.start().
     */
    public void setCycleOrderParameter() {
        queryParameter.clear();
        parameter = queryParameter.put("order_batch_code", cycle_order_id).put("workerType", 1);
    }

    /**
     * Success callback of the by-id load. All null and empty checks on the model happen in
     * setData.
     */
    @Override
    public void getOrderDetailOk(OrderDetailEntity orderModel) {
        setData(orderModel);
    }

    private CycleOrderDetailEntity cycleOrderDetailEntity;

    /**
     * Fills the screen from a cycle response. Unlike setData, the order code and customer phone
     * rows are always hidden and both buttons are shown. Money and times come from the cycle
     * fields. A null response shows the generic server error cover instead.
     */
    private void setCycleOrderData(CycleOrderDetailEntity cycleOrderDetailEntity) {
        if (cycleOrderDetailEntity != null) {
            dataLoadingLayout.setVisibility(View.GONE);
            serverDataErrLayout.setVisibility(View.GONE);
            this.cycleOrderDetailEntity = cycleOrderDetailEntity;
            // Stores the order id that the cycle response carries. The route button still branches
            // on cycle_order_id, so it keeps reading this entity rather than mOrdersEntity.
            order_id = cycleOrderDetailEntity.getOrder_id();
            mCustomerPhoneRl.setVisibility(View.GONE);
            mSearchRouteBtn.setVisibility(View.VISIBLE);
            mGrabOrderBtn.setVisibility(View.VISIBLE);
            dataLoadingLayout.setVisibility(View.GONE);
            mOrderIdTv.setVisibility(View.GONE);
            mOrderChannelTv.setText("渠道名称：" + cycleOrderDetailEntity.getOrder_channel_name());
            mOrderAddressTv.setText(cycleOrderDetailEntity.getOrder_address());
            mServiceDurationTv.setText("服务时长：" + cycleOrderDetailEntity.getLong_time() + "小时");        //服务时长按小时算
            mServiceTypeTv.setText("服务类型：" + cycleOrderDetailEntity.getOrder_service_item_name());
            mOrderPreferentialTv.setText("¥" + cycleOrderDetailEntity.getOrder_use_coupon_money());
            if (TextUtils.isEmpty(cycleOrderDetailEntity.getOrder_customer_need()) && TextUtils
                    .isEmpty(cycleOrderDetailEntity.getOrder_cs_memo())) {
                mRemarkRl.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(cycleOrderDetailEntity.getOrder_customer_need())) {
                if (TextUtils.isEmpty(cycleOrderDetailEntity.getOrder_cs_memo())) {
                    mOrderRemarkTv.setText(cycleOrderDetailEntity.getOrder_customer_need());
                } else {
                    mOrderRemarkTv.setText(cycleOrderDetailEntity.getOrder_customer_need() + "," +
                            cycleOrderDetailEntity.getOrder_cs_memo());
                }
            } else {
                mOrderRemarkTv.setText(cycleOrderDetailEntity.getOrder_cs_memo());
            }
            // Receivable cash and unit price show the order amounts, while the paid cash and hint
            // below use worker_money instead.
            mReceivableCashTv.setText("¥" + cycleOrderDetailEntity.getOrder_money());
            mUnitPrice.setText("¥" + cycleOrderDetailEntity.getOrder_unit_money());
            // 服务小时:指周期总单服务小时,即周期总单一轮服务时长*总单子数
            float workerTime = cycleOrderDetailEntity.getTimes() != null
                    ? cycleOrderDetailEntity.getLong_time() * cycleOrderDetailEntity.getTimes().size() : 0;
            // 判断是否需要结现金
            if ("2".equals(cycleOrderDetailEntity.getPay_channel_id())) {
                // The hours come from workerTime above. For example, long_time 2 with 3 times
                // gives 6.0, which the float prints with its decimal as 6.0 in the hint. When the
                // times list is null, the value is 0.
                mPaidCashTv.setText("¥" + cycleOrderDetailEntity.getWorker_money());
                mOrderMoneyHintTv.setText("服务" + workerTime + "小时，阿姨需收取现金¥" + cycleOrderDetailEntity
                        .getWorker_money());
            } else {
                mPaidCashTv.setText("¥0.00");
                mOrderMoneyHintTv.setText("服务" + workerTime + "小时，阿姨不需收取现金");
            }
            // Each range is formatted by DateUtils.getOrderTime, and newlines go between ranges
            // with none after the last. For example, three ranges make exactly three lines with no
            // blank line at the end.
            if (cycleOrderDetailEntity.getTimes() != null && cycleOrderDetailEntity.getTimes().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cycleOrderDetailEntity.getTimes().size(); i++) {
                    String time = DateUtils.getOrderTime(cycleOrderDetailEntity.getTimes().get(i)
                            .getOrder_booked_begin_time() +
                            "-" + cycleOrderDetailEntity.getTimes().get(i).getOrder_booked_end_time());
                    if (i == cycleOrderDetailEntity.getTimes().size() - 1) {
                        sb.append(time);
                    } else {
                        sb.append(time).append("\n");
                    }
                }
                LogUtils.d4defualtTag("周期》》》》》》》》》》》时间：" + sb.toString() + "   times大小：" +
                        cycleOrderDetailEntity.getTimes().size());
                mServiceTimeTv.setText(sb.toString());
                // Only more than two lines exceed the two-line cap that onClick restores, so only
                // then is the more button offered.
                if (cycleOrderDetailEntity.getTimes().size() > 2) {
                    mMoreServiceTimeBtn.setVisibility(View.VISIBLE);
                } else {
                    mMoreServiceTimeBtn.setVisibility(View.GONE);
                }
            } else {
                mServiceTimeTv.setText("");
            }

        } else {
            // A null body is treated as a server error rather than as empty data.
            serverErrTv.setText(R.string.LAYOUT_SERVER_ERR);
            serverDataErrLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Failure callback of the by-id load. It shows the error cover with the given message, or the
     * generic server error text when the message is null or empty.
     */
    @Override
    public void getOrderDetailNo(String s) {
        serverDataErrLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(s)) {
            serverErrTv.setText(R.string.LAYOUT_SERVER_ERR);
        } else {
            serverErrTv.setText(s);
        }
    }

    /**
     * Grab success. Relabelling the button makes the next tap call the customer, and the flag
     * makes finish return RESULT_OK.
     */
    @Override
    public void getGrabOrderOk(String info) {
        ViewUtil.showAlterToast(info);
        mGrabOrderBtn.setText("联系客户");
        isBackRefresh = true;
    }


    /**
     * Grab failure. An empty message falls back to a default text. Confirming the dialog sets the
     * flag and closes the screen, so the caller still gets RESULT_OK.
     */
    @Override
    public void getGrabOrderNo(String info) {
        String alertMsg = "";
        if (TextUtils.isEmpty(info)) {
            alertMsg = "抢单失败，请选择其他订单";
        } else {
            alertMsg = info;
        }
        // The dialog has only a confirm button, and that button always finishes the activity.
        ViewUtil.getDialogBuilder(this, alertMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isBackRefresh = true;
                finish();
            }
        }).create().show();
    }

    @Override
    public void showProgressBar() {
        showProgress();

    }

    @Override
    public void hideProgressBar() {

        hideProgress();
    }


    @Override
    public void showAlertMsg(String type, String info) {

    }


    /**
     * The home broadcast is sent after the default back handling, as the title-bar back button
     * also does when the app is already running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
    }

    /**
     * The title-bar back button and the grab-failure dialog both close the screen through this
     * method, so both deliver the pending result.
     */
    @Override
    public void finish() {
        // the result must be set before finishing, otherwise it is not delivered
        if (isBackRefresh) {
            LogUtils.d4defualtTag("======抢单成功，回调刷新=============" + Activity.RESULT_OK);
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }


    /**
     * Umeng page and session tracking, keyed by the class name. It is paired with the matching
     * calls in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Cycle-order request to order/get-customer-recursive-order, whose response is parsed into
     * CycleOrderDetailEntity. It is created with the activity but sent only by initData. Its
     * listener writes to views, so it must not start before initUI has run.
     */
    EJiaJieNetWork<CycleOrderDetailEntity> cycleOrderNet = new EJiaJieNetWork<>("order/get-customer-recursive-order",
            CycleOrderDetailEntity.class, new NetWork4Base.OnDataSourceListener<CycleOrderDetailEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public void onFinishData() {

        }

        // Failure shows the error cover with the server message, or the generic text when that
        // message is empty. The loading cover is not touched here.
        @Override
        public void onFailData(ErrorInfo errorInfo, Object tag) {
            serverDataErrLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorInfo.getMsg())) {
                serverErrTv.setText(R.string.LAYOUT_SERVER_ERR);
            } else {
                serverErrTv.setText(errorInfo.getMsg());
            }
        }

        @Override
        public void onSuccessData(CycleOrderDetailEntity cycleOrderDetailEntity, Object tag) {
            setCycleOrderData(cycleOrderDetailEntity);
        }

        // Returns the field at request time, so whatever setCycleOrderParameter last built is
        // sent.
        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });
}
