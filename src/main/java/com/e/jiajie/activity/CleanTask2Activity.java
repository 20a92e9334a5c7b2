/*
 * Displays a cleaning order cached as JSON in preferences, and lets the worker either dismiss it
 * or end the service. onBeforeCreate reads whether the screen may be dismissed. initUI binds the
 * views, wires two expand/collapse toggles and then calls loadData, which parses the order and
 * fills the fields. When the screen may not be dismissed, the submit tap waits for a location fix,
 * setParameter builds the request from it and servicedNet posts it. A success clears both cached
 * preference keys and closes the screen, and back presses are ignored in that mode.
 */
package com.e.jiajie.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.e.jiajie.adapter.CleanTask2Adapter;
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

import java.util.List;

/**
 * 1 完成的服务2 <br>
 * 描述: 清洁项目的完成的服务2 <br>
 */
public class CleanTask2Activity extends BaseActivity4ActionBar {

    private TextView                      time;
    private TextView                      address;
    private TextView                      duration;
    private TextView                      cash;
    private LinearLayout                  lvTitle;
    private TextView                      submit;
    /**
     * Defaults to true when the intent has no such extra. False switches the submit button to
     * ending the service and makes onBackPressed swallow back.
     */
    private boolean                       dialogIsCancel;//dialog是否取消
    /**
     * One builder reused by every setParameter call, which clears it before filling it again.
     */
    private QueryParameter                queryParameter = QueryParameter.Builder();
    /**
     * Stays null until a location fix arrives, and servicedNet reads it through getQueryParameter,
     * so the request must never start before setParameter has run.
     */
    private QueryParameter                parameter;
    private TextView                      remarks;
    private LinearLayout                  cleanTaskIncludeLl;
    private TextView                      cleanTaskHomeSizeTv;
    private TextView                      cleanTaskHomeTypeTv;
    private TextView                      cleanTaskHomeMembersTv;
    private TextView                      cleanTaskLastTimeCleanTv;
    private TextView                      cleanTaskCleanTypeTv;
    private TextView                      cleanTaskDegreeTv;
    private TextView                      cleanTaskCleanIsShowTv;
    private TextView                      cleanTaskNotCleanIsShowTv;
    private LinearLayout                  cleanTaskCleanAreaTitleLl;
    private LinearLayout                  cleanTaskNotCleanAreaTitleLl;
    private ScrollListView                cleanTaskCleanLv;
    private ScrollListView                cleanTaskNotCleanLv;
    private View                          cleanTaskCleanAreaTitleTopLineView;
    private View                          cleanTaskCleanAreaTitleBottomLineView;
    private View                          cleanTaskNotCleanAreaTitleTopLineView;
    private View                          cleanTaskNotCleanAreaTitleBottomLineView;
    private LinearLayout                  cleanTaskCleanLl;
    private LinearLayout                  cleanTaskNotCleanLl;
    /**
     * Set by loadData only when the order has an overview block and a non-empty clean list.
     * Otherwise it stays null and, in the empty-list case, cleanTaskCleanLl is hidden.
     */
    private List<OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity> cleanList;
    /**
     * Follows the same rule as cleanList, for the not-clean list and cleanTaskNotCleanLl.
     */
    private List<OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity> notCleanList;


    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // 获取传过来的dialog是否可取消
        dialogIsCancel = this.getIntent().getBooleanExtra("dialog_isCancel", true);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.dialog_cleantask2;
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
        lvTitle = (LinearLayout) findViewById(R.id.cleanTask_lvTitle_ll);
        submit = (TextView) findViewById(R.id.cleanTask_submit_tv);
        remarks = (TextView) findViewById(R.id.cleanTask_remarks_tv);
        // 房间包含内容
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
        // 默认设置不可见
        cleanTaskCleanAreaTitleLl.setVisibility(View.GONE);
        cleanTaskCleanLv.setVisibility(View.GONE);
        cleanTaskCleanAreaTitleTopLineView.setVisibility(View.GONE);
        cleanTaskCleanAreaTitleBottomLineView.setVisibility(View.GONE);
        // Only the clean area is put into its collapsed state here. The not-clean area starts as
        // the layout defines it, and its toggle decides by its title row's visibility in the same
        // way.
        cleanTaskCleanIsShowTv.setText("展开");
        cleanTaskCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cleantask_cleanarea_show), null, null, null);
        cleanTaskCleanIsShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title row doubles as the expanded/collapsed state. The adapter is built on
                // each expand, so the list always shows the current cleanList. The 0 passed to
                // the adapter selects the clean-area mode, and the not-clean toggle below passes
                // 1.
                if (View.GONE == cleanTaskCleanAreaTitleLl.getVisibility()) {
                    cleanTaskCleanLv.setAdapter(new CleanTask2Adapter(CleanTask2Activity.this, 0, cleanList));
                    cleanTaskCleanAreaTitleLl.setVisibility(View.VISIBLE);
                    cleanTaskCleanLv.setVisibility(View.VISIBLE);
                    cleanTaskCleanAreaTitleTopLineView.setVisibility(View.VISIBLE);
                    cleanTaskCleanAreaTitleBottomLineView.setVisibility(View.VISIBLE);
                    cleanTaskCleanIsShowTv.setText("缩起");
                    cleanTaskCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cleantask_cleanarea_hide), null, null, null);
                } else {
                    cleanTaskCleanAreaTitleLl.setVisibility(View.GONE);
                    cleanTaskCleanLv.setVisibility(View.GONE);
                    cleanTaskCleanAreaTitleTopLineView.setVisibility(View.GONE);
                    cleanTaskCleanAreaTitleBottomLineView.setVisibility(View.GONE);
                    cleanTaskCleanIsShowTv.setText("展开");
                    cleanTaskCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cleantask_cleanarea_show), null, null, null);
                }
            }
        });
        cleanTaskNotCleanIsShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the clean area, using adapter mode 1 and notCleanList.
                if (View.GONE == cleanTaskNotCleanAreaTitleLl.getVisibility()) {
                    cleanTaskNotCleanLv.setAdapter(new CleanTask2Adapter(CleanTask2Activity.this, 1, notCleanList));
                    cleanTaskNotCleanAreaTitleLl.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanLv.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanAreaTitleTopLineView.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanAreaTitleBottomLineView.setVisibility(View.VISIBLE);
                    cleanTaskNotCleanIsShowTv.setText("缩起");
                    cleanTaskNotCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cleantask_cleanarea_hide), null, null, null);
                } else {
                    cleanTaskNotCleanAreaTitleLl.setVisibility(View.GONE);
                    cleanTaskNotCleanLv.setVisibility(View.GONE);
                    cleanTaskNotCleanAreaTitleTopLineView.setVisibility(View.GONE);
                    cleanTaskNotCleanAreaTitleBottomLineView.setVisibility(View.GONE);
                    cleanTaskNotCleanIsShowTv.setText("展开");
                    cleanTaskNotCleanIsShowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cleantask_cleanarea_show), null, null, null);
                }
            }
        });
        // loadData must run after every view is bound, because it writes into them and may call
        // finish when no cached order parses.
        loadData();
        superProBar();
    }

    /**
     * Reads the order JSON saved under dialog_clean_task_json, passing an empty string as the
     * default when nothing is stored. If that does not yield an order, it closes the screen.
     * Otherwise it fills the header fields, the optional overview block and its lists, then
     * chooses the submit behaviour from dialogIsCancel.
     */
    private void loadData() {
        String cleanTaskJson = (String) SPUtils.get(this, "dialog_clean_task_json", "");

        // Declared final so the end-service location callback can still read the order id after
        // loadData has returned.
        final OrderDetailEntity.OrdersEntity order = GsonUtil.getModleByGson(cleanTaskJson, OrderDetailEntity.OrdersEntity.class);
        if (order != null) {
            time.setText(DateUtils.getOrderTime(order.getOrder_booked_begin_time() + "-" + order.getOrder_booked_end_time()));
            address.setText(order.getOrder_address());
            duration.setText(order.getOrder_booked_count() + "小时");

            // Only pay channel "2" shows the order amount as cash to collect. Every other channel,
            // null included because the literal is on the left, shows ￥0.00.
            if ("2".equals(order.getPay_channel_id())) {
                cash.setText("应收现金：" + order.getOrder_money());
            } else {
                cash.setText("应收现金：￥0.00");
            }

            // 清洁项目显示内容
            if (order.getClean_gai_kuang() != null) {
                // 房间包含
                cleanTaskIncludeLl.setVisibility(View.VISIBLE);
                cleanTaskHomeSizeTv.setText(order.getClean_gai_kuang().getHouse_size());
                cleanTaskLastTimeCleanTv.setText(order.getClean_gai_kuang().getLast_clean_time());
                cleanTaskCleanTypeTv.setText(order.getClean_gai_kuang().getClean_way());
                // Room and toilet counts are formatted in place: for example, 3 rooms and 1 toilet
                // give "卧室 3个  卫生间 1个".
                cleanTaskHomeTypeTv.setText("卧室 " + order.getClean_gai_kuang().getHouse_huxing().getRoom() + "个"
                        + "  卫生间 " + order.getClean_gai_kuang().getHouse_huxing().getToilet() + "个");
                // Joins the family entries with a comma after each one, then drops the last comma.
                // For example, ["a","b"] builds "a,b," and shows "a,b", while an empty list leaves
                // the builder empty and shows "".
                StringBuilder sb = new StringBuilder();
                for (String v : order.getClean_gai_kuang().getFamily_qk()) {
                    sb.append(v + ",");
                }
                if (sb.length() > 0) {
                    cleanTaskHomeMembersTv.setText(sb.substring(0, sb.length() - 1));
                } else {
                    cleanTaskHomeMembersTv.setText("");
                }
                // 清洁度(1轻度，2中度，3重度)
                String degree = order.getClean_gai_kuang().getClean_chengdu();
                // Any other value, including null or an empty string, sets the label to INVISIBLE
                // rather than GONE, so it still takes up its space in the layout.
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

                // 备注信息
                if(!TextUtils.isEmpty(order.getOrder_customer_memo())) {
                    remarks.setVisibility(View.VISIBLE);
                    remarks.setText(order.getOrder_customer_memo());
                } else {
                    remarks.setVisibility(View.GONE);
                }

                // 清洁区任务列表
                if (order.getTask_list_area().getClean() != null && order.getTask_list_area().getClean().size() > 0) {
                    // The list is only stored here, not yet bound. The toggle builds a fresh
                    // adapter from the field each time it expands.
                    cleanList = order.getTask_list_area().getClean();
                } else {
                    // A null or empty list hides the whole clean-area container, and cleanList
                    // keeps its previous value, which is null on first load.
                    cleanTaskCleanLl.setVisibility(View.GONE);
                }

                // 非清洁区任务列表
                if (order.getTask_list_area().getNot_clean() != null && order.getTask_list_area().getNot_clean().size() > 0) {
                    notCleanList = order.getTask_list_area().getNot_clean();
                } else {
                    cleanTaskNotCleanLl.setVisibility(View.GONE);
                }
            } else {
                // Without the overview block neither task list is read, so both list fields stay
                // null.
                cleanTaskIncludeLl.setVisibility(View.GONE);
            }

            // Dismissable mode only closes the screen. The cached order and status keys stay in
            // preferences, since removeCleanTaskInfo is not called on this path.
            if (dialogIsCancel) {// 可取消时只关闭页面
                submit.setText("我知道了");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                // Non-dismissable mode needs a location fix before anything is sent. The progress
                // shown on tap is hidden by onFinishData, not by this listener.
                submit.setText("结束服务");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        // 开启定位
                        MainApplication.getInstance().startLocationClient(new LocationListennerProxy.MyLocationListenner() {
                            @Override
                            public void onReceiveMyLocation(BDLocation location) {
                                // Unregisters this listener on its first fix so later fixes do not
                                // build and start the request again.
                                MainApplication.getInstance().stopLocationClient(this);
                                // Parameters are set before start because servicedNet pulls them
                                // through getQueryParameter when it runs.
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
     * Builds the end-service POST body from the order id, the fix's coordinates, the stored access
     * token, the app version tag and the device IMEI. The access token is an empty string if none
     * is saved. The version tag is a version name V turned into "android_aunt_V".
     */
    public void setParameter(String order_id, double lat, double lng) {
        // Clearing first keeps values from an earlier attempt, such as one that failed, out of the
        // shared builder.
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
        // Calls the no-argument stopLocationClient, separate from the per-listener stop already
        // done in the fix callback.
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

        // Hides the progress that the end-service tap showed before it asked for a location.
        @Override
        public void onFinishData() {
            hideProgress();
        }

        // Shows only a toast with the error message. Neither preference key is removed and the
        // screen stays open.
        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });

    /**
     * Removes both the status key and the order JSON key, so a later loadData finds no cached
     * order, then closes the screen.
     */
    private void removeCleanTaskInfo() {
        SPUtils.remove(this, "dialog_clean_task_status");
        SPUtils.remove(this, "dialog_clean_task_json");
        finish();
    }

    @Override
    public void onBackPressed() {
        // When not dismissable, back is swallowed. The screen then closes only through a
        // successful end-service request or a missing cached order.
        if (dialogIsCancel) {
            super.onBackPressed();
        }
    }
}
