/*
 * Shows order rows with booking time, address, channel, service type, duration, cash due and any
 * customer remarks, and recycles rows through a ViewHolder kept in the tag. Each row has two
 * buttons. The first opens RouteSearchActivity with the order's coordinates, city and address when
 * both coordinates are present, and otherwise shows a toast. The second calls the customer through
 * ViewUtil. The host can be any Activity, which both inflates rows and starts the route screen.
 */
package com.e.jiajie.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.model.VersatileOrderEntity;
import com.e.jiajie.utils.StringUtils;
import com.e.jiajie.utils.ViewUtil;

import java.util.List;

public class VersatileOrderAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to start the route screen and to place the call.
     */
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Backing data read on every call; a null list makes getCount throw.
     */
    private List<VersatileOrderEntity.OrdersEntity> list;

    public VersatileOrderAdapter(Activity context, List<VersatileOrderEntity.OrdersEntity> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        // Lookups happen only on first inflation; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_versatile_order_lv, null);

            holder.serverTimeTv = (TextView) convertView.findViewById(R.id.item_serverTime_tv);
            holder.serverAddressTv = (TextView) convertView.findViewById(R.id.item_serverAddress_tv);
            holder.orderChannelTv = (TextView) convertView.findViewById(R.id.item_orderChannel_tv);
            holder.orderTypeTv = (TextView) convertView.findViewById(R.id.item_orderType_tv);
            holder.orderDurationTv = (TextView) convertView.findViewById(R.id.item_orderDuration_tv);
            holder.orderStatusTv = (TextView) convertView.findViewById(R.id.item_orderStatus_tv);
            holder.bottomLineView = convertView.findViewById(R.id.item_bottomLine_view);
            holder.remarkRl = (RelativeLayout) convertView.findViewById(R.id.item_remark_rl);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.item_remark_tv);
            holder.firstBtn = (Button) convertView.findViewById(R.id.item_first_btn);
            holder.secondBtn = (Button) convertView.findViewById(R.id.item_second_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so both button listeners capture the entry bound at this position.
        final VersatileOrderEntity.OrdersEntity data = list.get(position);

        holder.serverTimeTv.setText((data.getBooked_time()));
        holder.serverAddressTv.setText(data.getAddress());
        holder.orderChannelTv.setText(data.getChannel_name());
        holder.orderTypeTv.setText(data.getService_item_name());
        holder.orderDurationTv.setText(data.getBooked_count());
        // Only "1" adds the "(加价)" marker. Any other value, "0" and null included, shows the plain
        // amount. Html.fromHtml renders the colour and larger amount.
        if ("1".equals(data.getIs_add_price())) {
            holder.orderStatusTv.setText(Html.fromHtml("应收现金: <font color=#FE4C41>¥<big>" + data.getPay_money() + "</big></font><font color=#FE4C41>(加价)</font>"));
        } else {
            holder.orderStatusTv.setText(Html.fromHtml("应收现金: <font color=#FE4C41>¥<big>" + data.getPay_money() + "</big></font>"));
        }


        // The remark row is shown when either optional field is non-empty. For example, need "A"
        // with memo "B" gives "A,B", an empty need with memo "B" gives "B", and both empty hides
        // the row.
        if (!TextUtils.isEmpty(data.getCustomer_need()) || !TextUtils.isEmpty(data.getCustomer_memo())) {
            holder.remarkRl.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and "" alike, so a null field counts as missing.
            if (!TextUtils.isEmpty(data.getCustomer_need()) && !(TextUtils.isEmpty(data.getCustomer_memo()))) {

                holder.remarkTv.setText(data.getCustomer_need() + "," + data.getCustomer_memo());
            } else if (!TextUtils.isEmpty(data.getCustomer_need())) {
                holder.remarkTv.setText(data.getCustomer_need());
            } else {
                holder.remarkTv.setText(data.getCustomer_memo());
            }

        } else {

            // The row is hidden explicitly so a recycled row does not keep an earlier order's
            // remarks.
            holder.remarkRl.setVisibility(View.GONE);

        }

        holder.firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both coordinates must be non-empty text; if either one is missing, the route
                // screen is not launched.
                if (!TextUtils.isEmpty(data.getLat()) && !TextUtils.isEmpty(data.getLng())) {

                    Intent intent = new Intent(context, RouteSearchActivity.class);
                    intent.putExtra("latitude", data.getLat());
                    intent.putExtra("longitude", data.getLng());
                    // The city is derived from the address string through StringUtils.getCity
                    // rather than read from a field of the order.
                    intent.putExtra("cityName", StringUtils.getCity(data.getAddress()));
                    intent.putExtra("orderPlace", data.getAddress());
                    // Started from the host activity, so the new-task flag is not required.
                    context.startActivity(intent);

                } else {

                    ViewUtil.showAlterToast("订单没有经纬度，无法查看路线");
                }
            }

        });

        holder.secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw customer phone; dialing is left to ViewUtil.
                ViewUtil.callCustomer(context, data.getCustomer_phone());
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so each recycled row skips the findViewById calls.
     */
    private final class ViewHolder {
        private TextView serverTimeTv;
        private TextView customerPhoneTv;
        private TextView serverAddressTv;
        private TextView orderChannelTv;
        private TextView orderTypeTv;
        private TextView orderDurationTv;
        private TextView orderStatusTv;
        private View bottomLineView;
        private RelativeLayout remarkRl;
        private TextView remarkTv;
        private Button firstBtn;
        private Button secondBtn;
    }

}
