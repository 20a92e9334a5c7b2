/*
 * Shows a cached cleaning order in one combined task list and lets the worker dismiss it or end
 * the service. initUI binds the views and calls loadData, which parses the order JSON from
 * preferences and closes the screen if no order results. In non-dismissable mode the submit tap
 * waits for a location fix, setParameter builds the POST from it and servicedNet sends it. A
 * success removes both cached keys and finishes, and back presses are ignored in that mode.
 */
package com.e.jiajie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.GsonUtil;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.baidu.location.BDLocation;
import com.e.jiajie.R;
import com.e.jiajie.adapter.CleanTaskAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.customview.ScrollListView;
import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.utils.AppUtils;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.LocationListennerProxy;
import com.e.jiajie.utils.PhoneUtils;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

/**
 * 1 完成的服务 <br>
 * 任务:完成的服务 <br>
 * 描述: 清洁项目的完成的服务 <br>
 */
public class CleanTaskActivity extends BaseActivity4ActionBar {

    private TextView                      time;
    private TextView                      address;
    private TextView                      duration;
    private TextView                      cash;
    private ScrollListView                lv;
    private LinearLayout                  lvTitle;
    private TextView                      submit;
    /**
     * Defaults to true when the extra is missing. False makes submit end the service and makes
     * onBackPressed swallow back.
     */
    private boolean                       dialogIsCancel;//dialog是否取消
    /**
     * Shared builder, cleared at the start of every setParameter call.
     */
    private QueryParameter                queryParameter = QueryParameter.Builder();
    /**
     * Null until the first location fix. servicedNet reads it through getQueryParameter, so start
     * only ever follows setParameter.
     */
    private QueryParameter                parameter;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // 获取传过来的dialog是否可取消
        dialogIsCancel = this.getIntent().getBooleanExtra("dialog_isCancel", true);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.dialog_cleantask;
    }

    @Override
    public void initLog() {
    }

    @Override
    public void initUI() {
        super.initUI();
        time = (TextView) findViewById(R.id.cleanTask_serviceTime_tv);
        address = (TextView) findViewById(R.id.cleanTask_address_tv);
        duration = (TextView) findViewById(R.id.cleanTask_tokinaga_iv);
        cash = (TextView) findViewById(R.id.cleanTask_cash_iv);
        lv = (ScrollListView) findViewById(R.id.cleanTask_lv);
        lvTitle = (LinearLayout) findViewById(R.id.cleanTask_lvTitle_ll);
        submit = (TextView) findViewById(R.id.cleanTask_submit_tv);
        // Views must be bound first, because loadData writes into them and may finish the screen.
        loadData();
        superProBar();
    }

    private void loadData() {
        String cleanTaskJson = (String) SPUtils.get(this, "dialog_clean_task_json", "");

        final OrderDetailEntity.OrdersEntity order = GsonUtil.getModleByGson(cleanTaskJson, OrderDetailEntity.OrdersEntity.class);
        if (order != null) {
            time.setText(DateUtils.getOrderTime(order.getOrder_booked_begin_time() + "-" + order.getOrder_booked_end_time()));
            address.setText(order.getOrder_address());
            duration.setText(order.getOrder_booked_count() + "小时");

            // Only pay channel "2" shows the order money. Every other value, null included, shows
            // ￥0.00.
            if ("2".equals(order.getPay_channel_id())) {
                cash.setText("应收现金：" + order.getOrder_money());
            } else {
                cash.setText("应收现金：￥0.00");
            }
            // One adapter receives both list sizes and the list that ViewUtil builds from the
            // clean and not-clean entries. When both lists are empty, the title and list are
            // hidden instead of showing an empty list.
            if (order.getOrder_task_list().getClean().size() > 0 || order.getOrder_task_list().getNot_clean().size() > 0) {
                lv.setAdapter(new CleanTaskAdapter(this, order.getOrder_task_list().getClean().size(), order.getOrder_task_list().getNot_clean().size(), ViewUtil.getCleanTaskList(order.getOrder_task_list().getClean(), order.getOrder_task_list().getNot_clean())));
            } else {
                lvTitle.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
            }

            // Dismissable mode only closes the screen and leaves both cached keys in preferences.
            if (dialogIsCancel) {// 可取消时只关闭页面
                submit.setText("我知道了");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                submit.setText("结束服务");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        // 开启定位
                        MainApplication.getInstance().startLocationClient(new LocationListennerProxy.MyLocationListenner() {
                            @Override
                            public void onReceiveMyLocation(BDLocation location) {
                                // The listener stops itself on the first fix, then parameters are
                                // set before start, since servicedNet reads them when it runs.
                                MainApplication.getInstance().stopLocationClient(this);
                                setParameter(order.getOrder_id(),
                                        location.getLatitude(),
                                        location.getLongitude());
                                servicedNet.start();
                            }
                        });
                    }
                });
            }

        } else {
            // With no cached order to show, the screen closes at once.
            finish();
        }

    }

    /**
     * Builds the POST body from the order id, the fix coordinates, the stored access token (empty
     * if none), "android_aunt_" plus the version name, and the IMEI. clear() runs first so values
     * from an earlier attempt do not remain.
     */
    public void setParameter(String order_id, double lat, double lng) {
        queryParameter.clear();
        String access_token = (String) SPUtils.get(MainApplication.getContext(), "access_token_key", "");
        String appVersionName = "android_aunt_" + AppUtils.getVersionName(this);
        String imei = PhoneUtils.getDeviceIMEI(this);
        parameter = queryParameter
                .put("order_id", order_id)
                .put("lat", lat)
                .put("lng", lng)
                .put("access_token", access_token)
                .put("app_version", appVersionName)
                .put("device_no", imei);
    }

    /**
     * 结束服务的网络请求
     */
    EJiaJieNetWork<BaseBean> servicedNet = new EJiaJieNetWork<>(Request.Method.POST, "order/send-order", BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {
        @Override
        public void onPerData() {
            // 关闭定位
            MainApplication.getInstance().stopLocationClient();
        }

        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            // Only a served order drops the cached task and closes the screen; after a failure
            // the end-service tap can be tried again.
            removeCleanTaskInfo();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // Only a toast. The cached keys stay and the screen stays open, so the worker can tap
            // again.
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });

    /**
     * Removes both cached keys so a later loadData finds no order, then closes the screen.
     */
    private void removeCleanTaskInfo() {
        SPUtils.remove(this, "dialog_clean_task_status");
        SPUtils.remove(this, "dialog_clean_task_json");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed in non-dismissable mode.
        if (dialogIsCancel) {
            super.onBackPressed();
        }
    }
}
