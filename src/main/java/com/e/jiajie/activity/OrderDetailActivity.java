/*
 * Shows one service order's details to a worker and offers the actions the order allows: grab,
 * change time, cancel dispatch, append and declare. onAfterCreate starts getOrderDetailNet; its
 * success callback calls loadingSucceed and then setData, which fills the fields and picks the
 * bottom buttons from the intent extras (request code, is_lock, declaration flag) and the order's
 * availability flags. Each button leads to a helper that shows a confirm dialog and then starts a
 * POST request or opens another screen. Most successful actions either finish the screen or start
 * getOrderDetailNet again, and setData rebuilds the buttons each time. The grab and declaration
 * requests both fill the shared queryParameter builder before their request is started.
 */
package com.e.jiajie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.adapter.AppendOrderAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.customview.ScrollListView;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.model.OrderDetailEntity;
import com.e.jiajie.model.UserDataModel;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DialogUtils;
import com.e.jiajie.utils.PhoneUtils;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.StringUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class OrderDetailActivity extends BaseActivity4ActionBar {
    /**
     * Intent key for the origin code; actionStart passes the same number to
     * startActivityForResult, so the caller gets results under the code it supplied.
     */
    private static final String REQUEST_CODE = "request_code";

    /**
     * All four come from intent extras in onBeforeCreate; orderCode and not_with_work go into
     * every detail request, and orderCode alone into the dispatch-cancel request.
     */
    private String orderCode,is_lock,not_with_work,orderId;
    private ScrollView mSv;
    private LinearLayout mBtnLl;
    private TextView orderCodeTv, orderChannelTv, serverTimeTv, orderDurationTv, orderTypeTv, orderTotalMoneyTv,
            orderPreferentialMoneyTv, orderUnitMoneyTv, orderCashTv, orderRemarksMoneyTv, customerPhoneTv, orderAddressTv,
            orderRemarkTv;
    private ImageView customerPhoneIv, orderAddressIv;
    private RelativeLayout remarkRl, phoneRl;
    private RelativeLayout mLoadingErrRl;
    private ProgressBar mPg;
    private TextView mErrTv;
    private Button firstBtn, secondBtn;
    private View btnMiddleView;
    /**
     * Set just before grabOrderNet starts and returned by its getQueryParameter, so it must be
     * assigned before each start.
     */
    private QueryParameter grabParameter;

    private QueryParameter declarationParameter;

    /**
     * One builder reused by the grab and declaration dialogs; each clears it before putting its
     * own keys.
     */
    private QueryParameter queryParameter = QueryParameter.Builder();

    private LinearLayout mAppendLl;
    private ScrollListView mAppendSLv;
    private Button mAppendBtn;

    /**
     * 10004 marks the grab-list detail: it forces not_with_work to "1", hides the phone row and
     * offers a single grab button; a successful grab resets it to 0.
     */
    private int requestCode;//来源
    /**
     * While isDeclaration is true, both the back key and the action-bar back arrow show a toast
     * instead of leaving. appIsRunning false makes leaving open MainActivity first.
     */
    private boolean isDeclaration,appIsRunning;

    /**
     * The order code travels as "order_code"; the other extras read in onBeforeCreate fall back to
     * defaults when this entry point is used.
     */
    public static void actionStart(Activity activity, String orderCode,int requestCode){
        Intent intent = new Intent(activity,OrderDetailActivity.class);
        intent.putExtra("order_code",orderCode);
        intent.putExtra(REQUEST_CODE,requestCode);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("order_code");
        // Defaults to true, so only a caller that explicitly passes false gets MainActivity
        // started on exit.
        appIsRunning = intent.getBooleanExtra("app_is_running",true);
        requestCode = intent.getIntExtra(REQUEST_CODE,0);
        not_with_work = intent.getStringExtra("not_with_work");
        // The grab-list origin overrides whatever "not_with_work" extra was sent.
        if(requestCode == 10004){
            not_with_work = "1";
        }
        is_lock = intent.getStringExtra("is_lock");
        isDeclaration = intent.getBooleanExtra("declaration_intent",false);
        orderId = intent.getStringExtra("order_id");
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initUI() {
        super.initUI();
        // Sets up the action-bar progress indicator, presumably the one that showProgress and
        // hideProgress drive in the request callbacks.
        superProBar();
        orderCodeTv = (TextView) findViewById(R.id.orderDetail_orderCode_tv);
        orderChannelTv = (TextView) findViewById(R.id.orderDetail_orderChannel_tv);
        serverTimeTv = (TextView) findViewById(R.id.orderDetail_serverTime_tv);
        orderDurationTv = (TextView) findViewById(R.id.orderDetail_orderDuration_tv);
        orderTypeTv = (TextView) findViewById(R.id.orderDetail_orderType_tv);
        orderTotalMoneyTv = (TextView) findViewById(R.id.orderDetail_orderTotalMoney_tv);
        orderPreferentialMoneyTv = (TextView) findViewById(R.id.orderDetail_preferentialMoney_tv);
        orderUnitMoneyTv = (TextView) findViewById(R.id.orderDetail_unitMoney_tv);
        orderCashTv = (TextView) findViewById(R.id.orderDetail_orderCash_tv);
        orderRemarksMoneyTv = (TextView) findViewById(R.id.orderDetail_remarks_tv);
        customerPhoneTv = (TextView) findViewById(R.id.orderDetail_customerPhone_tv);
        orderAddressTv = (TextView) findViewById(R.id.orderDetail_orderAddress_tv);
        customerPhoneIv = (ImageView) findViewById(R.id.orderDetail_customerPhone_iv);
        orderAddressIv = (ImageView) findViewById(R.id.orderDetail_orderAddress_iv);
        orderRemarkTv = (TextView) findViewById(R.id.orderDetail_orderRemark_tv);
        remarkRl = (RelativeLayout) findViewById(R.id.orderDetail_remark_rl);
        phoneRl = (RelativeLayout) findViewById(R.id.orderDetail_phone_rl);
        if(requestCode == 10004){// 隐藏待抢单详情中的客户电话
            phoneRl.setVisibility(View.GONE);
        }
        mSv = (ScrollView) findViewById(R.id.orderDetail_content_sv);
        mBtnLl = (LinearLayout) findViewById(R.id.orderDetail_btn_ll);
        mLoadingErrRl = (RelativeLayout) findViewById(R.id.orderDetail_loadingErr_rl);
        mPg = (ProgressBar) findViewById(R.id.orderDetail_loading_pb);
        mErrTv = (TextView) findViewById(R.id.orderDetail_err_tv);
        firstBtn = (Button) findViewById(R.id.orderDetail_first_btn);
        secondBtn = (Button) findViewById(R.id.orderDetail_second_btn);
        btnMiddleView = findViewById(R.id.orderDetail_btnMiddle_view);
        mAppendLl = (LinearLayout) findViewById(R.id.orderDetail_appendOrder_ll);
        mAppendSLv = (ScrollListView) findViewById(R.id.orderDetail_appendOrder_slv);
        mAppendBtn = (Button) findViewById(R.id.orderDetail_appendOrder_btn);
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Same exit rules as onBackPressed: blocked during declaration, otherwise MainActivity is
        // started first when the app was not already running.
        initLeftListener("订单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDeclaration){
                    ViewUtil.showAlterToast("阿姨请报单");
                }else {
                    if(appIsRunning){
                        finish();
                    }else{
                        startActivity(new Intent(OrderDetailActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
        });
        // The first load; the grab success and onActivityResult start this same request again to
        // refresh the screen.
        getOrderDetailNet.start();
    }

    /**
     * Built during construction; getQueryParameter builds a fresh parameter set on each call, so
     * it reflects the current orderCode and not_with_work.
     */
    EJiaJieNetWork<OrderDetailEntity> getOrderDetailNet = new EJiaJieNetWork<OrderDetailEntity>("order/worker-order-detail", OrderDetailEntity.class,new NetWork4Base.OnDataSourceListener<OrderDetailEntity>() {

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
            // Falls back to a generic data-error text when the server error carries no message.
            if(TextUtils.isEmpty(err.getMsg())){
                loadingErr("数据错误");
            }else{
                loadingErr(err.getMsg());
            }
        }

        @Override
        public void onSuccessData(OrderDetailEntity response, Object tag) {
            // A body without an orders object counts as a failure, because setData reads every
            // field through getOrders().
            if (response == null || response.getOrders() == null) {
                loadingErr("数据错误");
            } else {
                // Must come before setData: it makes the button bar visible, and setData may then
                // hide it again for orders with no actions.
                loadingSucceed();
                setData(response);
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return QueryParameter.Builder().put("order_code",orderCode)
                        .put("not_with_work",not_with_work);
        }

    });

    /**
     * 展示数据
     */
    private void setData(final OrderDetailEntity data) {
        orderCodeTv.setText(data.getOrders().getOrder_code());
        orderChannelTv.setText(data.getOrders().getChannel_name());
        customerPhoneTv.setText(data.getOrders().getCustomer_phone());
        orderAddressTv.setText(data.getOrders().getOrder_address());
        // Begin and end times are joined with a hyphen and the whole string is passed to
        // DateUtils.getOrderTime for display.
        serverTimeTv.setText(DateUtils.getOrderTime(data.getOrders().getBooked_begin_time() + "-" + data.getOrders().getBooked_end_time()));
        orderDurationTv.setText(data.getOrders().getBooked_count() + "小时");
        orderTypeTv.setText(data.getOrders().getService_item_name());
        orderTotalMoneyTv.setText("¥" + data.getOrders().getOrder_money());
        orderPreferentialMoneyTv.setText("¥" + data.getOrders().getUse_coupon_money());
        orderUnitMoneyTv.setText("¥" + data.getOrders().getUnit_money());
        orderCashTv.setText("¥" + data.getOrders().getCash_money());
        // A positive cash amount gives the "collect cash" note; e.g. 2 booked hours and cash 50
        // give a note naming 2 hours and 50 yuan. Zero or below shows the online-payment note.
        if (0 < data.getOrders().getCash_money()) {
            orderRemarksMoneyTv.setText("* 服务" + data.getOrders().getBooked_count() + "小时,阿姨应收取现金"
                    + data.getOrders().getCash_money() + "元");
        } else {
            orderRemarksMoneyTv.setText("* 客户线上支付,阿姨您不收取现金");
        }
        // Both texts empty hides the remark row; both present joins them as need + "," + memo;
        // otherwise whichever one is non-empty is shown.
        if (TextUtils.isEmpty(data.getOrders().getCustomer_need()) && TextUtils.isEmpty(data.getOrders().getCustomer_memo())) {
            remarkRl.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(data.getOrders().getCustomer_need()) && !TextUtils.isEmpty(data.getOrders().getCustomer_memo())) {
                orderRemarkTv.setText(data.getOrders().getCustomer_need() + "," + data.getOrders().getCustomer_memo());
            } else {
                if (!TextUtils.isEmpty(data.getOrders().getCustomer_need())) {
                    orderRemarkTv.setText(data.getOrders().getCustomer_need());
                } else {
                    orderRemarkTv.setText(data.getOrders().getCustomer_memo());
                }
            }
        }
        customerPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number as currently shown in the text view, trimmed, not the value
                // held in the entity.
                ViewUtil.callCustomer(OrderDetailActivity.this, customerPhoneTv.getText().toString().trim());
            }
        });
        orderAddressIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route search needs both coordinates; if either is empty, only a toast is shown.
                if(!TextUtils.isEmpty(data.getOrders().getLat()) && !TextUtils.isEmpty(data.getOrders().getLng())){
                    Intent intent = new Intent(OrderDetailActivity.this,RouteSearchActivity.class);
                    intent.putExtra("latitude",data.getOrders().getLat());
                    intent.putExtra("longitude",data.getOrders().getLng());
                    //截取地址的城市
                    intent.putExtra("cityName", StringUtils.getCity(data.getOrders().getOrder_address()));
                    intent.putExtra("orderPlace", data.getOrders().getOrder_address());
                    startActivity(intent);
                }else{
                    ViewUtil.showAlterToast("订单没有经纬度，无法查看路线");
                }
            }
        });

        // A reload may follow a one-button layout, so the second button and divider are shown
        // again first.
        secondBtn.setVisibility(View.VISIBLE);
        btnMiddleView.setVisibility(View.VISIBLE);
        // A locked order or one where isBiweeklyV2 is false falls to the else branch: a
        // declaration button alone, or no bar.
        if (!"1".equals(is_lock) && data.isBiweeklyV2()) {
            if(isDeclaration){
                // On the declaration screen an appendable order gets two buttons (append,
                // declare); otherwise declaration is the only action.
                if(data.getOrders().isAppend_available()){//appendable
                    firstBtn.setText("补单");
                    secondBtn.setText("报单");
                    firstBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //补单
                            appendOrder(data.getOrders());
                        }
                    });

                    secondBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //报单
                            declarationOrder(data.getOrders());
                        }
                    });
                }else{
                    onlyOneBtn("报单", 5, data.getOrders());
                }
            }else{
                if(requestCode == 10004){//待抢单
                    onlyOneBtn("抢单", 4, data.getOrders());
                }else{
                    // Outside the grab list, the two flags pick the layout: neither flag gives
                    // append alone or no bar, both give two buttons, and exactly one gives a
                    // single button with action 1 (time) or 2 (change worker).
                    if (!data.getOrders().isUpdate_booked_time_available() && !data.getOrders().isUpdate_worker_available()) {
                        //没有修改时间、去不了、没有补单的情况下，则隐藏底部按钮
                        if(data.getOrders().isAppend_available()){
                            onlyOneBtn("补单", 3, data.getOrders());
                        }else{
                            mBtnLl.setVisibility(View.GONE);
                        }
                    }else if(data.getOrders().isUpdate_booked_time_available() && data.getOrders().isUpdate_worker_available()){
                        firstBtn.setText("修改时间");
                        secondBtn.setText("去不了,更换阿姨");
                        firstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //修改时间
                                updateWorkTime(data.getOrders());
                            }
                        });

                        secondBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //更换阿姨
                                updateWorkAunt(data.getOrders());
                            }
                        });
                    }else if(data.getOrders().isUpdate_booked_time_available()){
                        onlyOneBtn("修改时间", 1, data.getOrders());
                    }else{
                        onlyOneBtn("去不了,更换阿姨", 2, data.getOrders());
                    }
                }
            }
        }else{
            if(isDeclaration){
                onlyOneBtn("报单", 5, data.getOrders());
            }else{
                mBtnLl.setVisibility(View.GONE);
            }
        }
        // The append section appears only for a non-empty list; null and empty both hide it.
        if(data.getOrder_appended_info() != null && data.getOrder_appended_info().size() > 0){
            mAppendLl.setVisibility(View.VISIBLE);
            AppendOrderAdapter adapter = new AppendOrderAdapter(OrderDetailActivity.this,data.getOrder_appended_info());
            mAppendSLv.setAdapter(adapter);
            mAppendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order code, booked hours and booked begin and end times to the
                    // order locus screen.
                    OrderLocusActivity.actionStart(OrderDetailActivity.this, data.getOrders().getOrder_code(),data.getOrders().getBooked_count(),
                            data.getOrders().getBooked_begin_time(), data.getOrders().getBooked_end_time());
                }
            });
        }else{
            mAppendLl.setVisibility(View.GONE);
        }

        // Only the first pending append entry is checked; the loop stops there. "补单" is taken
        // away, so a second append can't be started while one awaits confirmation or payment: the
        // declaration screen keeps "报单" alone, any other hides the bar.
        for(int i = 0;data.getOrder_appended_info() != null && i < data.getOrder_appended_info().size();i ++){
            // The loop test checks the list for null on every pass, so a null list skips the loop.
            String status = data.getOrder_appended_info().get(i).getAppend_status_name();
            if("待确认下单".equals(status) || "待支付".equals(status)){
                // The button text is what tells whether an append button was placed; a single
                // grab, time or worker button is left as it is.
                if(firstBtn.getText().toString().trim().equals("补单")){
                    if(isDeclaration){
                        onlyOneBtn("报单", 5, data.getOrders());
                    }else{
                        mBtnLl.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * 只有一个按钮的情况
     */
    private void onlyOneBtn(String text, final int action, final OrderDetailEntity.OrdersEntity data) {
        // Forces the first button visible and collapses the second button and the divider, undoing
        // a two-button layout from an earlier setData.
        firstBtn.setText(text);
        firstBtn.setVisibility(View.VISIBLE);
        secondBtn.setVisibility(View.GONE);
        btnMiddleView.setVisibility(View.GONE);
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action codes: 1 change time, 2 change worker, 3 append, 4 grab, 5 declare; any
                // other value makes the button do nothing.
                if (1 == action) {
                    //修改时间
                    updateWorkTime(data);
                } else if (2 == action) {
                    //更换阿姨
                    updateWorkAunt(data);
                }else if(3 == action){
                    //补单
                    appendOrder(data);
                }else if(4 == action){
                    //抢单
                    grabOrder(data);
                }else if(5 == action){
                    //报单
                    declarationOrder(data);
                }
            }
        });
    }

    /**
     * 抢单
     */
    private void grabOrder(final OrderDetailEntity.OrdersEntity data) {
        // Nothing is sent until the positive button is pressed; cancelling leaves grabParameter
        // unchanged.
        DialogUtils.showDialog(OrderDetailActivity.this, "抢单", "阿姨,您确定要接这个订单吗?", "取消",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //抢单
                        queryParameter.clear();
                        // Sends only the order id; grabOrderNet reads this stored parameter when
                        // it starts.
                        grabParameter = queryParameter.put("order_id",data.getId());
                        grabOrderNet.start();
                    }
                });
    }

    /**
     * Every write request in this class is sent as a POST, unlike the detail request.
     */
    EJiaJieNetWork<BaseBean> grabOrderNet = new EJiaJieNetWork<BaseBean>(Request.Method.POST,"order/set-worker-order",BaseBean.class,new NetWork4Base.OnDataSourceListener<BaseBean>() {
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
            // Shows the server message as it is; unlike the detail request, there is no fallback
            // text.
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            ViewUtil.showAlterToast("抢单成功");

            // RESULT_OK lets the list that started this screen refresh. The order is hers now, so
            // the screen stops being the grab-list detail, and the reload shows her buttons and the
            // customer's phone.
            OrderDetailActivity.this.setResult(RESULT_OK);
            requestCode = 0;
            phoneRl.setVisibility(View.VISIBLE);
            // The reload uses requestCode 0, so setData now picks the worker's action buttons
            // instead of the single grab button.
            getOrderDetailNet.start();
        }

        @Override
        public QueryParameter getQueryParameter() {
            return grabParameter;
        }
    });

    /***
     * 点击修改时间要判断本月修改次数
     * @param data
     */
    private void updateWorkTime(final OrderDetailEntity.OrdersEntity data) {
        // The stored count defaults to 0. It is only shown in the dialog text here; it is raised
        // in onActivityResult when the time-change screen returns RESULT_OK under 10001.
        int num = (int) SPUtils.get(OrderDetailActivity.this, "update_order_time_num", 0);
        String msg = "修改订单时间，需要和客户协商后才可修改。"+"\n\n* 每月最多能修改3次,您已修改"+num+"次。";
        // The negative button calls the customer and the positive button opens the time-change
        // screen; the trailing true is passed through to DialogUtils.showDialog.
        DialogUtils.showDialog(OrderDetailActivity.this, "更换服务时间", msg, "与客户联系", "确认修改",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //拨打客户电话
                        ViewUtil.callCustomer(OrderDetailActivity.this, data.getCustomer_phone());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入修改时间页面
                        UpdateOrderTimeActivity.actionStart(OrderDetailActivity.this, data.getOrder_code(),DateUtils.getOrderTime(data.getBooked_begin_time() + "-" + data.getBooked_end_time()),data.getDistrict_id());
                    }
        },true);
    }

    /**
     * 报单
     */
    private void declarationOrder(final OrderDetailEntity.OrdersEntity data) {
        DialogUtils.showDialog(OrderDetailActivity.this, "", "是否进行报单?", "取消", "报单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                queryParameter.clear();
                // Besides the order id, the request carries the current longitude and latitude
                // from UserDataModel and the device IMEI read at the moment of confirming.
                declarationParameter = queryParameter.put("order_id", data.getId())
                        .put("lng", UserDataModel.getInstance().getLongitude())
                        .put("lat", UserDataModel.getInstance().getLatitude())
                        .put("device_no", PhoneUtils.getDeviceIMEI(OrderDetailActivity.this));
                declarationNet.start();
            }
        });
    }

    EJiaJieNetWork<BaseBean> declarationNet = new EJiaJieNetWork<BaseBean>(Request.Method.POST,"order/send-order",BaseBean.class,new NetWork4Base.OnDataSourceListener<BaseBean>() {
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
            ViewUtil.showAlterToast("报单成功");
            // A successful declaration closes the screen, which is the only way out while
            // isDeclaration is true.
            OrderDetailActivity.this.finish();
        }

        @Override
        public QueryParameter getQueryParameter() {
            return declarationParameter;
        }
    });

    /***
     * 点击更换阿姨要判断本月的修改次数
     * @param data
     */
    private void updateWorkAunt(final OrderDetailEntity.OrdersEntity data) {
        // Same pattern as updateWorkTime, but this counter is raised only in updateAuntNet's
        // success callback.
        int num = (int) SPUtils.get(OrderDetailActivity.this, "update_work_aunt_num", 0);
        String msg = "订单无法去服务,需要和客户协商一致后才可继续。"+"\n\n* 每月最多能修改3次,您已修改"+num+"次。";
        DialogUtils.showDialog(OrderDetailActivity.this, "更换阿姨", msg, "与客户联系", "确认更换",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //拨打客户电话
                        ViewUtil.callCustomer(OrderDetailActivity.this, data.getCustomer_phone());
                    }
                }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //更换阿姨
                updateAuntNet.start();
            }
        },true);
    }

    EJiaJieNetWork<BaseBean> updateAuntNet = new EJiaJieNetWork<BaseBean>(Request.Method.POST,"worker/cancel-dispatch",BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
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
            // Read and write are two separate calls, so the stored value goes from n to n+1 only
            // after the server accepts the change.
            int num = (int) SPUtils.get(OrderDetailActivity.this,"update_work_aunt_num",0);
            SPUtils.put(OrderDetailActivity.this,"update_work_aunt_num",num + 1);
            ViewUtil.showAlterToast("更换阿姨成功");
            // The screen closes without setting a result, unlike a successful grab.
            OrderDetailActivity.this.finish();
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Needs no dialog state; orderCode is fixed once onBeforeCreate has run.
            return QueryParameter.Builder().put("order_code",orderCode);
        }
    });

    /**
     * 补单
     */
    private void appendOrder(OrderDetailEntity.OrdersEntity data) {
        // Opens the append screen with only the order code.
        SupplementOrderActivity.actionStart(this,data.getOrder_code());
    }

    /**
     * 点击返回，报单状态下不能返回
     */
    @Override
    public void onBackPressed() {
        // Declaration mode swallows the back key; otherwise MainActivity is started first when the
        // app was not running, and then the screen finishes normally.
        if(!isDeclaration){
            if(!appIsRunning){
                startActivity(new Intent(OrderDetailActivity.this, MainActivity.class));
            }
            super.onBackPressed();
        }else{
            ViewUtil.showAlterToast("阿姨请报单");
        }
    }

    /**
     * 加载失败,提示信息
     *
     * @param err 错误信息
     */
    private void loadingErr(String err) {
        // Content and buttons become INVISIBLE rather than GONE, so the layout keeps its size; the
        // spinner is hidden and the message is shown inside the error panel.
        mSv.setVisibility(View.INVISIBLE);
        mBtnLl.setVisibility(View.INVISIBLE);
        mLoadingErrRl.setVisibility(View.VISIBLE);
        mPg.setVisibility(View.INVISIBLE);
        mErrTv.setText(err);
        mErrTv.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据成功
     */
    private void loadingSucceed() {
        // Does not touch the spinner or the message; hiding the error panel covers both.
        mSv.setVisibility(View.VISIBLE);
        mBtnLl.setVisibility(View.VISIBLE);
        mLoadingErrRl.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under 10001 raises the monthly time-change count, and it also reloads
        // the details; 10002 and 10003 with RESULT_OK only reload; other codes and cancelled
        // results are ignored.
        if(requestCode == 10001){
            if(resultCode == RESULT_OK){//改时间回来
                getOrderDetailNet.start();
                int num = (int) SPUtils.get(OrderDetailActivity.this, "update_order_time_num", 0);
                SPUtils.put(OrderDetailActivity.this, "update_order_time_num", num + 1);
            }
        }else if(requestCode == 10002){
            if(resultCode == RESULT_OK){
                getOrderDetailNet.start();
            }
        }else if(requestCode == 10003){
            if(resultCode == RESULT_OK){
                getOrderDetailNet.start();
            }
        }
    }
}
