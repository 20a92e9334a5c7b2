/*
 * Lets a worker extend the booked time of one order. On start it requests
 * append-order/append-booked-count for the order code passed in by actionStart. It fills the
 * screen from the first returned order and, if there is one, from the second as the next order,
 * and it takes order_append as the largest allowed extension. Plus and minus buttons step the
 * extension in half hours between 0.5 and that limit, and the value is held only in the text of
 * durationTv. Commit opens a confirmation dialog; confirming fills parameter and only then starts
 * the append-order/append POST, whose success returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.model.SupplementOrderEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DialogUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

/**
 * 补单
 */
public class SupplementOrderActivity extends BaseActivity4ActionBar {

    /**
     * Kept from onBeforeCreate so the confirmation dialog layout can be inflated on each commit
     * click.
     */
    private LayoutInflater mInflater;
    //获取参数
    private String orderCode;

    //数据界面
    private TextView customerPhoneTv;
    private TextView serverAddressTv;
    private TextView serverTimeTv;
    private TextView customerNextPhoneTv;
    private TextView serverNextAddressTv;
    private TextView serverNextTimeTv;
    private Button commitOrderBtn;
    private TextView reduceBtnTv;
    private TextView addBtnTv;
    private TextView durationTv;
    /**
     * Last value parsed from durationTv by the plus or minus handlers; the dialog reads the text
     * again instead of this field.
     */
    private float serverDuration;
    private ScrollView mSv;
    private TextView mErrTv;
    private RelativeLayout mLoadErrRl;
    private ProgressBar mPb;
    private LinearLayout nextLl;

    //传输参数
    private QueryParameter queryParameter = QueryParameter.Builder();
    /**
     * Arguments of the commit request, returned by commitAddOrderNet.getQueryParameter; it stays
     * null until the dialog is confirmed, which sets it just before that request starts.
     */
    private QueryParameter parameter;

    /**
     * Uses startActivityForResult with request code 10002, so the calling order detail screen
     * receives RESULT_OK after a successful extension.
     */
    public static void actionStart(OrderDetailActivity orderDetailActivity, String order_code) {
        Intent intent = new Intent(orderDetailActivity, SupplementOrderActivity.class);
        intent.putExtra("order_code", order_code);
        orderDetailActivity.startActivityForResult(intent, 10002);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // The order code is read once here and sent with both the fetch request and the commit
        // request.
        orderCode = getIntent().getStringExtra("order_code");

        mInflater = LayoutInflater.from(this);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_supplement_order;
    }

    @Override
    public void initUI() {
        super.initUI();
        customerPhoneTv = (TextView) findViewById(R.id.supplementOrder_customerPhone_tv);
        serverAddressTv = (TextView) findViewById(R.id.supplementOrder_serverAddress_tv);
        serverTimeTv = (TextView) findViewById(R.id.supplementOrder_serverTime_tv);
        customerNextPhoneTv = (TextView) findViewById(R.id.supplementOrder_next_customerPhone_tv);
        serverNextAddressTv = (TextView) findViewById(R.id.supplementOrder_next_serverAddress_tv);
        serverNextTimeTv = (TextView) findViewById(R.id.supplementOrder_next_serverTime_tv);
        commitOrderBtn = (Button) findViewById(R.id.supplementOrder_commitOrder_btn);
        reduceBtnTv = (TextView) findViewById(R.id.reduceBtn_tv);
        addBtnTv = (TextView) findViewById(R.id.addBtn_tv);
        durationTv = (TextView) findViewById(R.id.duration_tv);
        mSv = (ScrollView) findViewById(R.id.supplementOrder_context_sv);
        mErrTv = (TextView) findViewById(R.id.supplementOrder_err_tv);
        mLoadErrRl = (RelativeLayout) findViewById(R.id.supplementOrder_loadErr_rl);
        mPb = (ProgressBar) findViewById(R.id.supplementOrder_loading_pb);
        nextLl = (LinearLayout) findViewById(R.id.supplementOrder_next_ll);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        superProBar();
        inItActionBar("补单");
        // The fetch runs once per creation; onSuccessData hands a non-empty result to setData,
        // while a failure or an empty order list goes to setErr.
        getSupplementOrderNet.start();
    }

    //设置数据
    private void setData(final SupplementOrderEntity response) {
        // Index 0 is the order being extended, and the caller's guard ensures the list has at
        // least one entry. Booked begin and end are joined with a dash before
        // DateUtils.getOrderTime formats them.
        customerPhoneTv.setText(response.getOrders().get(0).getOrder_customer_phone());
        serverAddressTv.setText(response.getOrders().get(0).getOrder_address());
        serverTimeTv.setText(DateUtils.getOrderTime(response.getOrders().get(0).getOrder_booked_begin_time() + "-" + response.getOrders().get(0).getOrder_booked_end_time()));
        // A second order is shown as the next job; with only one order the whole next-order block
        // is hidden.
        if (response.getOrders().size() > 1){
            customerNextPhoneTv.setText(response.getOrders().get(1).getOrder_customer_phone());
            serverNextAddressTv.setText(response.getOrders().get(1).getOrder_address());
            serverNextTimeTv.setText(DateUtils.getOrderTime(response.getOrders().get(1).getOrder_booked_begin_time() + "-" + response.getOrders().get(1).getOrder_booked_end_time()));
        }else {
            nextLl.setVisibility(View.GONE);
        }
        // A selected button marks a limit that has been reached; minus starts selected because the
        // extension starts at its minimum.
        reduceBtnTv.setSelected(true);
        // order_append is the ceiling for the extension in hours; when it is 0.5 the minimum and
        // maximum coincide, so plus also starts at its limit.
        final float duration = response.getOrder_append();
        if (0.5 == duration) {
            addBtnTv.setSelected(true);
        }
        addBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current value is parsed from the displayed text on each click, so that text
                // is the only store of the extension; text that is not a number makes
                // Float.valueOf throw.
                serverDuration = Float.valueOf(durationTv.getText().toString().trim());
                if (serverDuration < duration) {
                    reduceBtnTv.setClickable(true);
                    reduceBtnTv.setSelected(false);
                    // Steps are 0.5, which a float stores exactly, so repeated adds land exactly
                    // on a ceiling that is a multiple of 0.5 and the == test can match. Example:
                    // with a ceiling of 2.0, a shown value of 1.5 becomes 2.0 and plus is
                    // disabled.
                    float newDuration = serverDuration + 0.5f;
                    durationTv.setText(newDuration + "");
                    if (newDuration == duration){
                        addBtnTv.setSelected(true);
                        addBtnTv.setClickable(false);
                    }
                } else {
                    // When the value is already at or above the ceiling, plus is only marked and
                    // disabled, and the value is left unchanged.
                    addBtnTv.setSelected(true);
                    addBtnTv.setClickable(false);
                }
            }
        });

        reduceBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverDuration = Float.valueOf(durationTv.getText().toString().trim());

                // 0.5 is the floor. Example: a shown value of 1.0 becomes 0.5, and minus is then
                // marked and disabled; any step down also re-enables plus.
                if (serverDuration > 0.5) {
                    addBtnTv.setClickable(true);
                    addBtnTv.setSelected(false);
                    float newDuration = serverDuration - 0.5f;
                    durationTv.setText(newDuration + "");
                    if (newDuration == 0.5){
                        reduceBtnTv.setSelected(true);
                        reduceBtnTv.setClickable(false);
                    }
                } else {
                    reduceBtnTv.setSelected(true);
                    reduceBtnTv.setClickable(false);
                }
            }
        });

        commitOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LinearLayout dialogView = (LinearLayout) mInflater.inflate(R.layout.dialog_supplement_order, null);
                TextView addOrderDurationTv = (TextView) dialogView.findViewById(R.id.dialog_addOrderDuration_tv);
                TextView serverEndTimeTv = (TextView) dialogView.findViewById(R.id.dialog_serverEndTime_tv);
                TextView serverEndTimeTitleTv = (TextView) dialogView.findViewById(R.id.dialog_serverEndTime_title_tv);
                TextView nextOrderTimeTv = (TextView) dialogView.findViewById(R.id.dialog_nextOrderTime_tv);
                TextView nextOrderTimeTitleTv = (TextView) dialogView.findViewById(R.id.dialog_nextOrderTime_title_tv);

                // The extension comes from the displayed text rather than from serverDuration, so
                // it matches what the user sees even if plus or minus was never clicked.
                final float duration = Float.valueOf(durationTv.getText().toString().trim());
                addOrderDurationTv.setText(duration + "小时");

                //当前转成毫秒
                long durationMs = (long) (1000 * duration * 60 * 60);

                //服务结束时间
                String serverEndDate;
                long serverEndTimeMs = 0;
                //秒转毫秒
                long serverEndTimeOld = Long.valueOf(response.getOrders().get(0).getOrder_booked_end_time());
                // The booked end time is in seconds, so it is scaled to milliseconds before the
                // extension (hours × 3,600,000) is added. Example: an end of 36,000 s with 1.0
                // hour gives 36,000,000 + 3,600,000 = 39,600,000 ms.
                serverEndTimeMs = (1000 * serverEndTimeOld) + durationMs;
                serverEndDate = DateUtils.getDate(serverEndTimeMs);
                serverEndTimeTv.setText(serverEndDate);

                //下一单服务时间
                String hour;
                // The gap to the next order is measured from the extended end, not from the
                // original one.
                if (response.getOrders().size() > 1){
                    long nextOrderServerStartTime = Long.valueOf(response.getOrders().get(1).getOrder_booked_begin_time());
                    // Continuing the example, a next start of 43,200 s gives 43,200,000 −
                    // 39,600,000 = 3,600,000 ms, which is passed on as 3,600 seconds; the gap is
                    // negative when the extension runs past the next start.
                    long  nextOrderTimeMs = 1000 * nextOrderServerStartTime - serverEndTimeMs;
                    // Divided into seconds before the cast, so long gaps do not overflow int.
                    hour = DateUtils.secondToMinuteOrHour((int)(nextOrderTimeMs / 1000));
                    nextOrderTimeTv.setText(hour);
                }else{
                    // Without a next order, the gap row's title is hidden and its value is
                    // emptied.
                    nextOrderTimeTitleTv.setVisibility(View.GONE);
                    nextOrderTimeTv.setText("");
                }
                // The computed end time is set on its view, but both that view and its title are
                // hidden, so the dialog shows only the added hours and the gap.
                serverEndTimeTv.setVisibility(View.GONE);
                serverEndTimeTitleTv.setVisibility(View.GONE);
                DialogUtils.showDialog(SupplementOrderActivity.this, "补单时间确认", dialogView, "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The builder field is reused across confirmations, so it is cleared
                        // before the three arguments are put in.
                        queryParameter.clear();
                        parameter = queryParameter.put("order_code", orderCode)
                                .put("order_channel_name", "阿姨下单")
                                .put("order_append_booked_count", duration);
                        // This call must come after parameter is assigned, because the commit
                        // request reads it through getQueryParameter.
                        commitAddOrderNet.start();
                    }
                });

            }
        });

        // The content is shown only after a successful load; setErr handles the other paths.
        showContent();
    }

    //服务器交互
    //获取补单数据
    EJiaJieNetWork<SupplementOrderEntity> getSupplementOrderNet = new EJiaJieNetWork<SupplementOrderEntity>("append-order/append-booked-count", SupplementOrderEntity.class, new NetWork4Base.OnDataSourceListener<SupplementOrderEntity>() {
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
        public void onSuccessData(SupplementOrderEntity response, Object tag) {
            // This check is what makes the unguarded get(0) calls in setData safe.
            if (null != response && null != response.getOrders() && response.getOrders().size() > 0){
                setData(response);
            }else {
                setErr("数据错误");
            }

        }

        // Built fresh on each call from orderCode and the fixed channel name, the same pair the
        // commit request sends.
        @Override
        public QueryParameter getQueryParameter() {
            return QueryParameter.Builder()
                    .put("order_code", orderCode)
                    .put("order_channel_name", "阿姨下单");
        }
    });

    //确认补单
    EJiaJieNetWork<BaseBean> commitAddOrderNet = new EJiaJieNetWork<BaseBean>(Request.Method.POST, "append-order/append", BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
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
            ViewUtil.showAlterToast("补单成功");
            // RESULT_OK answers request code 10002 from actionStart before the screen closes.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });

    @Override
    public void initLog() {

    }

    /**
     * Hides both the content and the progress bar and puts the message in the error text view; it
     * is used for network failures and for missing or empty data.
     */
    private void setErr(String err){
        mSv.setVisibility(View.GONE);
        mPb.setVisibility(View.GONE);
        mErrTv.setText(err);
        mErrTv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading and error container and reveals the content scroll view.
     */
    private void showContent(){
        mLoadErrRl.setVisibility(View.GONE);
        mSv.setVisibility(View.VISIBLE);
    }
}
