/*
 * Lists history orders of type 0 in pages, with the data fed by a presenter through the
 * HistoryOrderFragmentView callbacks. initData(View) builds the presenter and asks for page 1.
 * initHistoryOrder then replaces the rows on page 1 and appends them on later pages, and
 * showEmptyView shows a message in their place. Pull-to-refresh and reshowing the fragment both
 * start over at page 1. The load-more footer requests the following page while pages remain, and a
 * tap on a row opens that order's detail screen.
 */
package com.e.jiajie.main_userinfo.historyorder;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.activity.OrderDetailActivity;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.customview.MySwipeRefreshLayout;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.NetUtils;
import com.e.jiajie.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderCompleteFragment extends BaseFragment implements HistoryOrderFragmentView{
    private MySwipeRefreshLayout mRefreshLayout;
    private ListView mHistoryLv;
    private TextView mEmptyView;
    /**
     * Set in initData(View). Every initData() call uses it, so refresh, reshow and load-more must
     * not run before that point.
     */
    private HistoryOrderPresenter mPresenter;

    private static int PAGE_SIZE = GlobalConstant.PAGE_NUM;
    /**
     * This is static, so it is shared by all instances of this class and survives any one of them.
     * It is reset to 1 by initUI, refresh and reshowing.
     */
    private static int PAGE_INDEX = 1;
    /**
     * Set from each response. It starts at 0, so load-more before the first page arrives only
     * toasts and stops.
     */
    private int total_page = 0;

    MyOrderListAdapter mAdapter;
    List<OrderDetailEntity.OrdersEntity> mOrderList = new ArrayList<>();

    /**
     * This fragment always requests type 0 from the presenter.
     */
    private int mType = 0;


    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_history_order, null);
    }

    @Override
    public void initUI(View view) {
        mRefreshLayout = getView(R.id.fg_history_order_srl);
        mHistoryLv = getView(R.id.fg_history_order_lv);
        mEmptyView = getView(R.id.fg_history_order_empty_tv);

        mRefreshLayout.setFooterView(baseActivity, mHistoryLv);

        mRefreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                PAGE_INDEX = 1;
                initData();
                // The refresh indicator is cleared as soon as the request is made, without waiting
                // for its answer.
                mRefreshLayout.setRefreshing(false);
            }
        });

        mRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                if (NetUtils.isConnected(baseActivity)) {
                    // For example, with total_page 2, page 1 schedules page 2. At page 2, 2 < 2
                    // fails, so loading stops with a toast.
                    if (PAGE_INDEX < total_page) {
                        mRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The index moves forward only when this task runs after a
                                // one-second delay, and then the next page is fetched.
                                PAGE_INDEX++;
                                initData();
                            }
                        }, 1000);

                    } else {
                        ViewUtil.showAlterToast("您没有历史订单");
                        mRefreshLayout.setLoading(false);
                    }
                } else {
                    ViewUtil.showAlterToast("网络连接失败");
                    mRefreshLayout.setLoading(false);
                }
            }
        });

        // Resets the static index so that a page number left by an earlier instance is not reused
        // here.
        PAGE_INDEX = 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads from page 1, as LeaveHistoryFragment does.
        if(!hidden){
            PAGE_INDEX = 1;
            initData();
        }
    }

    @Override
    public void initData(View view) {
        // The presenter is created with this fragment as its view before the first request goes
        // out.
        mPresenter = new HistoryOrderPresenterImpl(this);
        initData();
    }

    public void initData(){
        LogUtils.d4defualtTag("HistoryOrderCancelFragment type:>>>>>>" + mType);
        mPresenter.getHistoryOrder(mType, PAGE_INDEX, PAGE_SIZE);
    }

    @Override
    public void initLog() {

    }

    @Override
    public void initHistoryOrder(OrderDetailEntity orderDetailEntity) {

        // The adapter is created and attached on the first response only; later pages reuse it.
        if(mAdapter == null){
            mAdapter = new MyOrderListAdapter();
            mHistoryLv.setAdapter(mAdapter);
        }

        // Updated on every response so that the next onLoad compares against the current page
        // count.
        total_page = orderDetailEntity.getPage_total();

        mEmptyView.setVisibility(View.GONE);
        mHistoryLv.setVisibility(View.VISIBLE);
        // Page 1 is a fresh load, so earlier rows are cleared first. Any other page is appended
        // and releases the load-more footer.
        if(PAGE_INDEX == 1){
            mOrderList.clear();
            mOrderList.addAll(orderDetailEntity.getOrders());
        }else{
            mOrderList.addAll(orderDetailEntity.getOrders());
            mRefreshLayout.setLoading(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView(String msg) {
        mRefreshLayout.setLoading(false);
        // An empty list is replaced by the message text. A non-empty list stays visible and the
        // message appears as a toast.
        if(mOrderList.isEmpty()){
            mEmptyView.setText(msg);
            mEmptyView.setVisibility(View.VISIBLE);
            mHistoryLv.setVisibility(View.GONE);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mHistoryLv.setVisibility(View.VISIBLE);
            ViewUtil.showAlterToast(msg);
        }
    }

    @Override
    public void showProgressBar() {
        baseActivity.showProgress();
    }

    @Override
    public void hideProgressBar() {
        baseActivity.hideProgress();
    }

    @Override
    public void showAlertMsg(String msgStyle, String alertMsg) {
        ViewUtil.showAlertMsg(baseActivity, msgStyle, alertMsg);
    }


    /**
     * Binds mOrderList by index, so list changes appear only once notifyDataSetChanged is called.
     */
    private class MyOrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is passed in, which is why every view below is
            // reset on each call.
            if(convertView == null){
                convertView = LayoutInflater.from(baseActivity).inflate(R.layout.activity_order_list_item,parent,false);
            }

            final OrderDetailEntity.OrdersEntity order = mOrderList.get(position);

            LinearLayout buttonLl = (LinearLayout) convertView.findViewById(R.id.order_list_item_button_ll);
            LinearLayout assign = (LinearLayout) convertView.findViewById(R.id.order_list_item_assign_ll);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.order_list_item_cycle_ll);
            LinearLayout otherTime = (LinearLayout) convertView.findViewById(R.id.order_list_other_service_time_tv);
            TextView firstTime = (TextView) convertView.findViewById(R.id.order_list_item_first_service_time_tv);
            TextView address = (TextView) convertView.findViewById(R.id.order_list_item_order_address_tv);
            TextView channel = (TextView) convertView.findViewById(R.id.order_list_item_channel_tv);
            TextView type = (TextView) convertView.findViewById(R.id.order_list_item_type_tv);
            TextView tokinaga = (TextView) convertView.findViewById(R.id.order_list_item_tokinaga_tv);
            TextView money = (TextView) convertView.findViewById(R.id.order_list_item_pay_money_tv);
            ImageView delete = (ImageView) convertView.findViewById(R.id.order_list_item_delete_iv);
            TextView remarks = (TextView) convertView.findViewById(R.id.order_list_item_remarks_tv);

            // These sections are hidden on every row here, recycled or new.
            assign.setVisibility(View.GONE);
            otherTime.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            buttonLl.setVisibility(View.GONE);

            address.setText(order.getOrder_address());

            // The begin and end booking times are joined with a dash and formatted by
            // DateUtils.getOrderTime.
            firstTime.setText(DateUtils.getOrderTime(order.getOrder_booked_begin_time()+"-"+order.getOrder_booked_end_time()));

            money.setText("订单全额："+"￥"+order.getOrder_money());

            // At most 8 characters of the channel name are shown; a 12-character name keeps its
            // first 8.
            if (order.getOrder_channel_name().length() <= 8) {
                channel.setText(order.getOrder_channel_name());
            } else {
                channel.setText(order.getOrder_channel_name().substring(0, 8));
            }
            // 周期订单 加价订单
            if (TextUtils.isEmpty(order.getOrder_batch_code())
                    || order.getOrder_batch_code().length() <= 0
                    || !"Z".equals(order.getOrder_batch_code().substring(0,
                    1))) {
                // 一般上门钟点订单
                if (1 != order.getIs_add_price()) {
                    // Reached when the batch code is empty or its first character is not "Z"; the
                    // service item name becomes the label. An add-price flag of 1 adds a red
                    // marker through Html.fromHtml.
                    type.setText(order.getOrder_service_item_name());
                } else {
                    type.setText(Html
                            .fromHtml(order.getOrder_service_item_name()
                                    + " <font color=#ff0000>加价</font>"));
                }
            } else {
                // 周期订单
                if (1 != order.getIs_add_price()) {
                    // A batch code starting with "Z", such as "Z123", gets the fixed cycle-order
                    // label.
                    type.setText("周期订单");
                } else {
                    type.setText(Html
                            .fromHtml("周期订单 <font color=#ff0000>加价</font>"));
                }
            }

            // 备注
            if (!TextUtils.isEmpty(order.getOrder_customer_memo())) {
                remarks.setVisibility(View.VISIBLE);
                remarks.setText(order.getOrder_customer_memo());
            } else {
                remarks.setVisibility(View.GONE);
            }


            tokinaga.setText(order.getOrder_booked_count()+"小时");

            // The listener is replaced on each bind, so a recycled row opens the order it now
            // displays.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseActivity, OrderDetailActivity.class);
                    intent.putExtra("order_code", order.getOrder_code());
                    intent.putExtra("is_lock","1");
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Umeng tracking here is paired with the matching pause and page-end calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
