/*
 * Lists a customer's addresses as rows, each with a button that moves on to time selection.
 * Tapping the button launches SelectTimeActivity with the customer phone read from the hosting
 * SelectAddressActivity. It also passes that row's address text, coordinates, city name and
 * district id. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.e.jiajie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.activity.SelectAddressActivity;
import com.e.jiajie.activity.SelectTimeActivity;
import com.e.jiajie.model.SelectAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SelectAddressAdapter extends BaseAdapter {

    /**
     * The empty list set here is always overwritten by the constructor, so a null argument leaves
     * a null list and getCount throws.
     */
    private List<SelectAddressEntity.AddressesEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private SelectAddressActivity activity;

    public SelectAddressAdapter(List<SelectAddressEntity.AddressesEntity> list, SelectAddressActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.list = list;
        this.activity = activity;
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
        // Inflate and look up views only for new rows; recycled rows reuse the tagged holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_address_lv, null);
            holder.customerAddressTv = (TextView) convertView.findViewById(R.id.customer_address_tv);
            holder.grabOrderBtn = (Button) convertView.findViewById(R.id.grab_order_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectAddressEntity.AddressesEntity data = list.get(position);

        // Only the address is displayed; the other fields of the entry are read only when the
        // button is tapped.
        holder.customerAddressTv.setText(data.getOrder_address());

        holder.grabOrderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The phone comes from the activity at tap time rather than at bind time, so it
                // reflects the activity's value when the user taps.
                SelectTimeActivity.actionStart(activity,
                        activity.getCustomerPhone(),
                        data.getOrder_address(),
                        data.getOrder_lng(),
                        data.getOrder_lat(),
                        data.getCity_name(),
                        data.getDistrict_id());
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        private TextView customerAddressTv;
        private Button grabOrderBtn;
    }
}
