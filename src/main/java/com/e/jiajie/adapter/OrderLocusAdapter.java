/*
 * Draws an order's track as a vertical timeline with one row per entry, for OrderLocusActivity.
 * getView picks the node icon and the connector lines from the row's position. The first row is
 * drawn as the present node with no line above it, and the last row has no line below it. Rows
 * with status 0 also show a status label and a cancel button, and tapping that button hands the
 * entry's order code to the activity's cancelOrder. Rows are reused through a ViewHolder kept in
 * each row's tag.
 */
package com.e.jiajie.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.activity.OrderLocusActivity;
import com.e.jiajie.model.OrderLocusEntity;

import java.util.List;

/**
 * 订单轨迹列表
 */
public class OrderLocusAdapter extends BaseAdapter {

    private OrderLocusActivity activity;
    private LayoutInflater inflater;

    /**
     * Entries in display order, where position 0 is drawn as the present step.
     */
    private List<OrderLocusEntity> list;

    public OrderLocusAdapter(OrderLocusActivity activity, List<OrderLocusEntity> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_locus_lv, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.orderCodeTv = (TextView) convertView.findViewById(R.id.item_orderCode_tv);
            holder.orderDuration = (TextView) convertView.findViewById(R.id.item_duration_tv);
            holder.orderStatusTv = (TextView) convertView.findViewById(R.id.item_orderStatus_tv);
            holder.orderTime = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.topLineView = convertView.findViewById(R.id.item_topLine_view);
            holder.bottomLineView = convertView.findViewById(R.id.item_bottomLine_view);
            holder.middleIcIv = (ImageView) convertView.findViewById(R.id.item_middleIc_iv);
            holder.cancelBtn = (Button) convertView.findViewById(R.id.item_cancelOrder_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the cancel listener can capture this position's entry.
        final OrderLocusEntity data = list.get(position);
        //第一项显示当前节点并隐藏上方线
        if (position == 0) {
            // The icon and the top line are set in both branches, because a recycled row may come
            // from a different position.
            holder.middleIcIv.setBackgroundResource(R.drawable.ic_dot_present);
            holder.topLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.middleIcIv.setBackgroundResource(R.drawable.ic_dot_done);
            holder.topLineView.setVisibility(View.VISIBLE);
        }
        //判断是否要显示下方线
        if (list.size() == (position + 1)) {
            // Only the last row hides its bottom line; for example, with 3 entries, position 2
            // matches because 3 == 2 + 1. A single entry hides both lines and shows a bare dot.
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        holder.titleTv.setText(data.getDesTitle());
        // A null or empty order code hides the field rather than showing the bare prefix.
        if (TextUtils.isEmpty(data.getOrderCode())) {
            holder.orderCodeTv.setVisibility(View.GONE);
        } else {
            holder.orderCodeTv.setVisibility(View.VISIBLE);
            holder.orderCodeTv.setText("单号:" + data.getOrderCode());
        }
        // Duration is shown on every row, whether or not the order code is present.
        holder.orderDuration.setText("时长 : " + data.getDurtion());
        //是否显示取消订单按钮
        if (0 == data.getStatus()) {
            // Status 0 is the only value that shows the cancel button and status label. Both are
            // reset on every bind so recycled rows don't keep them.
            holder.cancelBtn.setVisibility(View.VISIBLE);
            holder.orderStatusTv.setVisibility(View.VISIBLE);
        } else {
            holder.cancelBtn.setVisibility(View.GONE);
            holder.orderStatusTv.setVisibility(View.GONE);
        }

        holder.orderTime.setText(data.getTime());

        //取消订单
        holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the captured entry's order code to the activity; the adapter does no
                // cancelling itself.
                activity.cancelOrder(data.getOrderCode());
            }
        });

        // The same listener is replaced on each bind, so the button always acts on the entry
        // currently shown.
        return convertView;
    }

    private final class ViewHolder {
        private TextView titleTv;
        private TextView orderCodeTv;
        private TextView orderDuration;
        private TextView orderStatusTv;
        private TextView orderTime;
        private View topLineView;
        private View bottomLineView;
        private ImageView middleIcIv;
        private Button cancelBtn;
    }
}
