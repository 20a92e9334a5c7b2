/*
 * Lets the user move an order's booked service time. It fetches the available days and time slots
 * for the order and district. The days appear as a row of tappable cells above a grid showing the
 * chosen day's slots. Picking a day sets dateIndex and resets timeIndex, and tapping a slot sets
 * timeIndex. The commit button reads both indices against list to build the new start and end
 * times, then posts them after a confirmation dialog. On success the screen returns RESULT_OK to
 * its caller and closes.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.e.jiajie.model.WorkScheduleEntity.ServiceTimeEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.DialogUtils;
import com.e.jiajie.utils.ScreenUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

import java.util.ArrayList;
import java.util.List;

public class UpdateOrderTimeActivity extends BaseActivity4ActionBar {
    private String oldServerTime;
    private TextView mOldServerTimeTv;
    private LinearLayout mDateLl;
    private ScrollGridView mSgv;
    private Button mCommitBtn;

    /**
     * Days from the last successful schedule fetch; dateIndex indexes into it, and timeIndex
     * indexes into that day's timeline.
     */
    private List<ServiceTimeEntity> list = new ArrayList<>();
    /**
     * Each day cell's views, kept in day order so setSelectDateUi can clear the highlight from all
     * of them.
     */
    private List<TextView> dateList = new ArrayList<>();
    private List<TextView> timeList = new ArrayList<>();
    private List<ImageView> cursorList = new ArrayList<>();

    private String orderCode;
    private String district_id;

    private static final String OLD_SERVER_TIME = "old_server_time";
    private static final String DISTRICT_ID = "district_id";
    /**
     * Index into list of the day whose slots the grid shows; setData starts it at 0.
     */
    private int dateIndex;

    /**
     * Reused for every commit: it is cleared and refilled when the confirm dialog's button is
     * pressed.
     */
    private QueryParameter queryParameter = QueryParameter.Builder();

    /**
     * Opens the screen for a result with request code 10001, so the detail screen can react when
     * the change succeeds.
     */
    public static void actionStart(OrderDetailActivity context, String orderCode, String serverTimeOld, String district_id) {
        Intent intent = new Intent(context, UpdateOrderTimeActivity.class);
        intent.putExtra(OLD_SERVER_TIME, serverTimeOld);
        intent.putExtra(DISTRICT_ID, district_id);
        intent.putExtra("order_code", orderCode);
        context.startActivityForResult(intent, 10001);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        oldServerTime = intent.getStringExtra(OLD_SERVER_TIME);
        orderCode = intent.getStringExtra("order_code");
        district_id = intent.getStringExtra(DISTRICT_ID);
        // Must be set before initUI and setData, which use it to inflate the confirmation dialog
        // and the day cells.
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_update_ordertime;
    }

    @Override
    public void initLog() {
    }

    private LayoutInflater mInflater;
    /**
     * 10000 marks that no time slot is chosen; the commit button refuses to proceed while it holds
     * this value, and every day change resets it.
     */
    private int timeIndex = 10000;

    @Override
    public void initUI() {
        super.initUI();
        mOldServerTimeTv = (TextView) findViewById(R.id.updateOrderTime_oldServerTime_tv);
        mDateLl = (LinearLayout) findViewById(R.id.updateOrderTime_date_ll);
        mSgv = (ScrollGridView) findViewById(R.id.updateOrderTime_gv);
        mSgv.setFocusable(false);
        mCommitBtn = (Button) findViewById(R.id.selectTime_commitOrder_btn);
        mOldServerTimeTv.setText(oldServerTime);
        mSgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                UpdateOrderTimeActivity.this.timeIndex = position;
            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeIndex != 10000) {
                    // A slot time is split on "-" into start and end, and each is joined to the
                    // day's date with a space; for slot "08:00-10:00" on date D, start is "D
                    // 08:00" and end is "D 10:00".
                    final String serverDate = list.get(dateIndex).getDate();
                    final String serverTime = list.get(dateIndex).getTimeline().get(timeIndex).getTime();
                    String[] serverTimeArr = serverTime.split("-");
                    final String serverStartTime = serverDate + " " + serverTimeArr[0];
                    final String serverEndTime = serverDate + " " + serverTimeArr[1];
                    View view = mInflater.inflate(R.layout.dialog_update_time_orderinfo, null);
                    TextView oldTimeTv = (TextView) view.findViewById(R.id.dialog_updateOrder_oldTime_tv);
                    TextView newTimeTv = (TextView) view.findViewById(R.id.dialog_updateOrder_newTime_tv);
                    oldTimeTv.setText(oldServerTime);
                    newTimeTv.setText(serverDate + "  " + serverTime);
                    DialogUtils.showDialog(UpdateOrderTimeActivity.this, "下单信息", view, "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cleared first so values from an earlier confirmation cannot remain;
                            // the result is stored in parameter, which commitOrderTimeNet's
                            // getQueryParameter returns, so this assignment must happen before
                            // start().
                            queryParameter.clear();
                            parameter = queryParameter.put("order_code", orderCode)
                                    .put("order_booked_begin_time", serverStartTime)
                                    .put("order_booked_end_time", serverEndTime)
                                    .put("district_id", district_id)
                                    .put("order_channel_name", "阿姨下单");
                            commitOrderTimeNet.start();
                        }
                    });
                } else {
                    ViewUtil.showAlterToast("请选择服务时间");
                }
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("修改时间");
        superProBar();
        // The schedule fetch fills the day row through setData once it succeeds.
        getWorkScheduleNet.start();
    }

    /**
     * 获取工作时间安排
     */
    EJiaJieNetWork<WorkScheduleEntity> getWorkScheduleNet = new EJiaJieNetWork<WorkScheduleEntity>("service/single-service-update_time", WorkScheduleEntity.class, new NetWork4Base.OnDataSourceListener<WorkScheduleEntity>() {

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
            // A missing or empty day list is treated like a failure, offering retry or exit.
            if (response != null && response.getServiceTime() != null && response.getServiceTime().size() > 0) {
                setData(response.getServiceTime());
            } else {
                getWorkScheduleErrDialog("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Builds fresh parameters on each request from the extras read in onBeforeCreate.
            return QueryParameter.Builder().put("order_code", orderCode).put("district_id", district_id);
        }
    });

    /**
     * Rebuilds the day row from scratch: it clears the stored days, the view lists and the row
     * first, so a retry adds no duplicate cells, then selects the first day and shows its slots.
     */
    private void setData(final List<ServiceTimeEntity> serviceTimes) {

        list.clear();
        list.addAll(serviceTimes);
        dateList.clear();
        timeList.clear();
        cursorList.clear();
        mDateLl.removeAllViews();
        for (int i = 0; i < serviceTimes.size(); i++) {
            LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_select_time_layout, null);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Each cell is a quarter of the screen width minus 72 px; on a 1080 px screen that
            // gives (1080 - 72) / 4 = 252 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth - 72) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            final TextView dateTv = (TextView) view.findViewById(R.id.selectTime_date_tv);
            final TextView timeTv = (TextView) view.findViewById(R.id.selectTime_time_tv);
            final ImageView cursorIv = (ImageView) view.findViewById(R.id.selectTime_cursor_iv);
            // The first day is labelled today and selected at start, and the second is labelled
            // tomorrow; later days show their weekday, parsed from the date with a midnight time
            // appended.
            if (i == 0) {
                dateIndex = 0;
                dateTv.setText("今天");
                setSelectDateUi(dateTv, timeTv, cursorIv);

                setGridViewAdapter(serviceTimes.get(i).getTimeline());
            } else if (1 == i) {
                dateTv.setText("明天");
            } else {
                dateTv.setText(DateUtils.getWeekOfDate(DateUtils.StrToDate(serviceTimes.get(i).getDate() + " 00:00:00")));
            }
            // Shows the date from character 5 onward, which for a yyyy-MM-dd date is the month and
            // day.
            timeTv.setText(serviceTimes.get(i).getDate().substring(5, serviceTimes.get(i).getDate().length()));
            // Copied into a final local so the click listener keeps this cell's own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * A new adapter for each day replaces the grid contents with that day's slots.
     */
    private void setGridViewAdapter(List<ServiceTimeEntity.TimelineEntity> timeline) {
        SelectTimeAdapter adapter = new SelectTimeAdapter(UpdateOrderTimeActivity.this, timeline);
        mSgv.setAdapter(adapter);
    }

    /**
     * Resets timeIndex because the old position would point into a different day's timeline. It
     * then clears every cell's highlight and hides every cursor before marking the given cell.
     */
    private void setSelectDateUi(TextView dateTv, TextView timeTv, ImageView cursorIv) {
        timeIndex = 10000;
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
     * Non-cancelable dialog whose two listeners either close the screen or restart the schedule
     * fetch.
     */
    private void getWorkScheduleErrDialog(String errMsg) {
        DialogUtils.showDialog(this, "", errMsg, "取消", "点击重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getWorkScheduleNet.start();
            }
        }, false);
    }

    private QueryParameter parameter;
    /**
     * 提交修改时间
     */
    EJiaJieNetWork<BaseBean> commitOrderTimeNet = new EJiaJieNetWork<BaseBean>(Request.Method.POST, "order/update-booked-time", BaseBean.class, new NetWork4Base.OnDataSourceListener<BaseBean>() {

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
            // The result is set before finish so the caller that used actionStart receives
            // RESULT_OK.
            setResult(RESULT_OK);
            finish();
            ViewUtil.showAlterToast("修改时间成功");
        }

        @Override
        public QueryParameter getQueryParameter() {
            return parameter;
        }
    });
}
