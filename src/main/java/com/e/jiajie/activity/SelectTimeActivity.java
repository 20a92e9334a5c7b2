/*
 * Lets a worker choose a service date, a time slot and a duration for a customer, then place a
 * cleaning order for them. actionStart passes the customer's phone, address, city, coordinates and
 * district in the intent, and onBeforeCreate reads them back. onAfterCreate requests slots for a
 * 2-hour plan, and each reply rebuilds the date strip through setData, which loads the first
 * date's slots into the grid. Tapping a date or a slot updates dateIndex and timeIndex, which the
 * commit button reads. Both requests send the one shared queryParameter, cleared and refilled
 * before each start, and a successful order returns RESULT_OK and finishes.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.android.volley.Request;
import com.e.jiajie.R;
import com.e.jiajie.adapter.SelectTimeAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.base.BaseBean;
import com.e.jiajie.customview.ScrollGridView;
import com.e.jiajie.model.WorkScheduleEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DialogUtils;
import com.e.jiajie.utils.PhoneUtils;
import com.e.jiajie.utils.ScreenUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeActivity extends BaseActivity4ActionBar {

    private LayoutInflater mInflater;

    /**
     * Serves two roles: the request code used by actionStart, and the value of timeIndex meaning
     * no slot is picked. Grid positions are far below it, so the commit check treats it as unset.
     */
    private static final int TIME_INDEX = 10000;

    private TextView mCustomerPhoneTv, mServerAddressTv, addTimeBtn, reduceTimeBtn, durationTv;
    private LinearLayout mDateLl;
    /**
     * One builder is shared by the schedule query and the order form, and each user clears it
     * before filling, so neither request carries the other's keys.
     */
    private QueryParameter queryParameter = QueryParameter.Builder();
    private QueryParameter parameter, commitOrderParameter;
    private ScrollGridView scrollGridView;
    private Button mCommitOrderBtn;

    private float serverDuration;
    /**
     * timeIndex is the tapped position in the current date's grid, or TIME_INDEX when none is
     * picked. dateIndex is the position in list of the chosen date tab.
     */
    private int timeIndex = TIME_INDEX, dateIndex;

    private List<WorkScheduleEntity.ServiceTimeEntity> list = new ArrayList<>();
    private List<TextView> dateList = new ArrayList<>();
    private List<TextView> timeList = new ArrayList<>();
    private List<ImageView> cursorList = new ArrayList<>();

    private String customerPhone, customerAddress, customerCity;
    private double customerLongitude, customerLatitude;
    private String district_id;

    private static final String CUSTOMER_PHONE = "customer_phone",
            CUSTOMER_ADDRESS = "customer_address", DISTRICT_ID = "district_id",
            CUSTOMER_CITY = "customer_city_name", CUSTOMER_LNG = "customer_longitude", CUSTOMER_LAT = "customer_latitude";

    /**
     * Opens this screen for a result from the address picker, with TIME_INDEX as the request code,
     * so the caller learns through RESULT_OK that an order was placed.
     */
    public static void actionStart(SelectAddressActivity activity, String customerPhone, String customerAddress,
                                   double lng, double lat, String city, String districtId) {
        Intent intent = new Intent(activity, SelectTimeActivity.class);
        intent.putExtra(CUSTOMER_PHONE, customerPhone);
        intent.putExtra(CUSTOMER_ADDRESS, customerAddress);
        intent.putExtra(CUSTOMER_CITY, city);
        intent.putExtra(CUSTOMER_LNG, lng);
        intent.putExtra(CUSTOMER_LAT, lat);
        intent.putExtra(DISTRICT_ID, districtId);
        activity.startActivityForResult(intent, TIME_INDEX);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        customerPhone = intent.getStringExtra(CUSTOMER_PHONE);
        customerAddress = intent.getStringExtra(CUSTOMER_ADDRESS);
        customerCity = intent.getStringExtra(CUSTOMER_CITY);
        // Missing coordinates default to 0 rather than failing.
        customerLongitude = intent.getDoubleExtra(CUSTOMER_LNG, 0);
        customerLatitude = intent.getDoubleExtra(CUSTOMER_LAT, 0);
        district_id = intent.getStringExtra(DISTRICT_ID);
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_select_time;
    }

    @Override
    public void initUI() {
        super.initUI();
        mCustomerPhoneTv = (TextView) findViewById(R.id.selectTime_customerPhone_tv);
        mServerAddressTv = (TextView) findViewById(R.id.selectTime_serverAddress_tv);
        mCustomerPhoneTv.setText(customerPhone);
        mServerAddressTv.setText(customerAddress);

        mDateLl = (LinearLayout) findViewById(R.id.selectTime_date_ll);
        scrollGridView = (ScrollGridView) findViewById(R.id.selectTime_gv);
        scrollGridView.setFocusable(false);
        addTimeBtn = (TextView) findViewById(R.id.selectTime_addBtn_tv);
        reduceTimeBtn = (TextView) findViewById(R.id.selectTime_reduceBtn_tv);
        durationTv = (TextView) findViewById(R.id.selectTime_duration_tv);

        // The duration starts at its 2.0-hour floor, so the minus control is shown selected from
        // the outset.
        reduceTimeBtn.setSelected(true);
        durationTv.setText("2.0");

        addTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is where the duration lives between clicks, so each click parses
                // it back into a float.
                serverDuration = Float.valueOf(durationTv.getText().toString().trim());
                // Steps up by 0.5 within 2.0 to 6.0. For example, 5.5 becomes 6.0, which marks
                // plus selected and unclickable, while minus is made clickable again.
                if (serverDuration < 6) {
                    reduceTimeBtn.setClickable(true);
                    reduceTimeBtn.setSelected(false);
                    float newDuration = serverDuration + 0.5f;
                    durationTv.setText(newDuration + "");
                    // An exact float comparison holds here because 2.0 plus any number of 0.5
                    // steps is exactly representable.
                    if (newDuration == 6) {
                        addTimeBtn.setSelected(true);
                        addTimeBtn.setClickable(false);
                    }
                } else {
                    addTimeBtn.setSelected(true);
                    addTimeBtn.setClickable(false);
                }
                // Every click, even at the cap, refetches the slots, because the available times
                // depend on plan_time.
                getData(Float.valueOf(durationTv.getText().toString().trim()));
            }
        });

        reduceTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverDuration = Float.valueOf(durationTv.getText().toString().trim());
                // Mirrors the plus handler. For example, 2.5 drops to 2.0, which disables minus
                // and re-enables plus.
                if (serverDuration > 2) {
                    addTimeBtn.setClickable(true);
                    addTimeBtn.setSelected(false);
                    float newDuration = serverDuration - 0.5f;
                    durationTv.setText(newDuration + "");
                    if (newDuration == 2) {
                        reduceTimeBtn.setSelected(true);
                        reduceTimeBtn.setClickable(false);
                    }
                } else {
                    reduceTimeBtn.setSelected(true);
                    reduceTimeBtn.setClickable(false);
                }
                getData(Float.valueOf(durationTv.getText().toString().trim()));
            }
        });

        scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Marks the tapped cell and stores its position within the current date's
                // timeline. The commit button reads the slot through dateIndex and this index
                // together.
                view.setSelected(true);
                timeIndex = position;
            }
        });

        mCommitOrderBtn = (Button) findViewById(R.id.selectTime_commitOrder_btn);
        mCommitOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes ahead only if a slot was tapped after the last date change, because
                // setSelectDateUi resets timeIndex on each date change and schedule load.
                if (timeIndex != TIME_INDEX) {
                    final String serverDuration = durationTv.getText().toString().trim();
                    String serverDate = list.get(dateIndex).getDate();
                    String serverTime = list.get(dateIndex).getTimeline().get(timeIndex).getTime();
                    // The slot text is split on "-" into start and end. For example, "08:00-10:00"
                    // yields 08:00 and 10:00, each joined to the date to give the booked begin and
                    // end times.
                    String[] serverTimeArr = serverTime.split("-");
                    final String serverStartTime = serverDate + " " + serverTimeArr[0];
                    final String serverEndTime = serverDate + " " + serverTimeArr[1];
                    View v = mInflater.inflate(R.layout.dialog_select_time_orderinfo, null);
                    TextView customerPhoneTv = (TextView) v.findViewById(R.id.dialog_customerPhone_tv);
                    TextView serverAddressTv = (TextView) v.findViewById(R.id.dialog_serverAddress_tv);
                    TextView serverTimeTv = (TextView) v.findViewById(R.id.dialog_serverTime_tv);
                    TextView serverDurationTv = (TextView) v.findViewById(R.id.dialog_serverDuration_tv);
                    customerPhoneTv.setText(customerPhone);
                    serverAddressTv.setText(customerAddress);
                    serverDurationTv.setText(serverDuration + "小时");
                    serverTimeTv.setText(serverDate + "  " + serverTime);
                    // The order is sent only when the user confirms the summary dialog.
                    DialogUtils.showDialog(SelectTimeActivity.this, "下单信息", v, "取消", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Clears the schedule query's plan_time and other keys first,
                                    // because both requests use this same builder.
                                    queryParameter.clear();
                                    commitOrderParameter = queryParameter.put("order_service_item_name", "家庭保洁")
                                            .put("order_channel_name", "阿姨下单")
                                            .put("order_booked_begin_time", serverStartTime)
                                            .put("order_booked_end_time", serverEndTime)
                                            .put("order_customer_phone", customerPhone)
                                            .put("order_booked_count", serverDuration)
                                            .put("address", customerAddress)
                                            .put("city_name", customerCity)
                                            .put("lng", customerLongitude)
                                            .put("lat", customerLatitude)
                                            .put("district_id", district_id)
                                            .put("imei", PhoneUtils.getDeviceIMEI(SelectTimeActivity.this));
                                    // commitOrderNet returns commitOrderParameter, which is the
                                    // builder just filled.
                                    commitOrderNet.start();
                                }
                            });
                } else {
                    ViewUtil.showAlterToast("请选择服务时间");
                }
            }
        });

    }

    @Override
    public void initLog() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("选择服务时间");
        superProBar();
        // The first load uses the 2.0-hour default that initUI shows.
        getData(2);
    }

    /**
     * 获取到数据，并且对界面进行初始化
     */
    private void getData(float duration) {
        // Fills the shared builder first, because the request reads it through getQueryParameter
        // when it starts.
        setParameter(duration);
        getWorkScheduleNet.start();
    }

    /**
     * Fetches the available dates and their slots. A null reply or one with no dates is handled
     * like a failure, which offers retry or exit.
     */
    EJiaJieNetWork<WorkScheduleEntity> getWorkScheduleNet = new EJiaJieNetWork<>("service/single-service-time",
            WorkScheduleEntity.class, new NetWork4Base.OnDataSourceListener<WorkScheduleEntity>() {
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
            getWorkScheduleErrDialog(err.getMsg());
        }

        @Override
        public void onSuccessData(WorkScheduleEntity response, Object tag) {
            if (response != null && response.getServiceTime() != null && response.getServiceTime().size() > 0) {
                setData(response.getServiceTime());
            } else {
                getWorkScheduleErrDialog("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return queryParameter;
        }
    });

    /**
     * 第一层数据的显示、以及点击事件处理
     *
     * @param serviceTimes 获取的数据源
     */
    private void setData(final List<WorkScheduleEntity.ServiceTimeEntity> serviceTimes) {
        // Rebuilds all per-date state and views on each reply, so dateList, timeList and
        // cursorList stay index-aligned with list.
        list.clear();
        list.addAll(serviceTimes);
        dateList.clear();
        timeList.clear();
        cursorList.clear();
        mDateLl.removeAllViews();
        for (int i = 0; i < serviceTimes.size(); i++) {
            LinearLayout view = (LinearLayout) mInflater.inflate(
                    R.layout.item_select_time_layout, null);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Each date tab is a quarter of the screen width less 72 px. For example, a 1080 px
            // screen gives (1080 - 72) / 4 = 252 px per tab.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth - 72) / 4,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            final TextView dateTv = (TextView) view.findViewById(R.id.selectTime_date_tv);
            final TextView timeTv = (TextView) view.findViewById(R.id.selectTime_time_tv);
            final ImageView cursorIv = (ImageView) view.findViewById(R.id.selectTime_cursor_iv);

            // Selects the first date by default and fills the grid with its timeline. The three
            // view lists are still empty at this point, so there is nothing to deselect.
            if (i == 0) {
                dateIndex = 0;
                dateTv.setText("今天");
                setSelectDateUi(dateTv, timeTv, cursorIv);
                setGridViewAdapter(serviceTimes.get(i).getTimeline());
            } else if (1 == i) {
                dateTv.setText("明天");
            } else {
                // From the third entry on, the label is the weekday computed from the date at
                // midnight.
                dateTv.setText(DateUtils.getWeekOfDate(DateUtils.StrToDate(serviceTimes.get(i).getDate() + " 00:00:00")));
            }

            // Drops the first five characters of the date, so a yyyy-MM-dd value shows as MM-dd.
            timeTv.setText(serviceTimes.get(i).getDate().substring
                    (5, serviceTimes.get(i).getDate().length()));
            // Copied to a final local so the click handler captures this tab's own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dateIndex = finalI;
                    setSelectDateUi(dateTv, timeTv, cursorIv);
                    setGridViewAdapter(serviceTimes.get(finalI).getTimeline());
                }
            });
            dateList.add(dateTv);
            timeList.add(timeTv);
            cursorList.add(cursorIv);
            mDateLl.addView(view);
        }
    }

    /**
     * @param timeline 第二层数据的显示
     */
    private void setGridViewAdapter(List<WorkScheduleEntity.ServiceTimeEntity.TimelineEntity> timeline) {
        scrollGridView.setAdapter(new SelectTimeAdapter(this, timeline));
    }

    /**
     * @param dateTv   “今天”TextView
     * @param timeTv   “8月18”TextView
     * @param cursorIv 光标ImageView
     */
    private void setSelectDateUi(TextView dateTv, TextView timeTv, ImageView cursorIv) {
        // A date change invalidates any picked slot, because grid positions refer to the previous
        // date's timeline.
        timeIndex = TIME_INDEX;
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).setSelected(false);
        }
        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).setSelected(false);
        }
        for (int i = 0; i < cursorList.size(); i++) {
            cursorList.get(i).setVisibility(View.INVISIBLE);
        }
        dateTv.setSelected(true);
        timeTv.setSelected(true);
        cursorIv.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the keys that getWorkScheduleNet sends, and runs before every fetch so plan_time
     * matches the duration shown.
     */
    public void setParameter(float duration) {
        queryParameter.clear();
        parameter = queryParameter.put("plan_time", duration).put("district_id", district_id)
                .put("order_channel_name", "阿姨下单");
    }

    /**
     * 获取预约时间错误的对话框
     *
     * @param message 数据源接口返回的错误信息
     */
    private void getWorkScheduleErrDialog(String message) {
        // Cancel closes the whole screen, and the retry button refetches.
        DialogUtils.showDialog(this, "", message, "取消", "点击重试", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Retries with the duration shown, as the plus and minus controls do.
                getData(Float.valueOf(durationTv.getText().toString().trim()));
            }
        }, false);
    }

    /**
     * Posts the order built in the confirm handler and reports the result.
     */
    EJiaJieNetWork<BaseBean> commitOrderNet = new EJiaJieNetWork<>(Request.Method.POST,
            "order/worker-create-order", BaseBean.class, new NetWork4Base
            .OnDataSourceListener<BaseBean>() {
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
            // Sets the result before finishing, so the address picker receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
            ViewUtil.showAlterToast("下单成功");
        }

        @Override
        public QueryParameter getQueryParameter() {
            return commitOrderParameter;
        }
    });
}
