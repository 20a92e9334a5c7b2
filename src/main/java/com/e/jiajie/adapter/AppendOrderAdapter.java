/*
 * Lists the appended orders attached to an order as ListView rows, one row per entry of the list
 * passed to the constructor. The adapter reads that list directly on every call, so changes to it
 * show only after the caller notifies the adapter. getView inflates a row only when no recycled
 * view is supplied, caches its child views in a ViewHolder kept as the view tag, and then fills
 * every field from the entry at that position.
 */
package com.e.jiajie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.model.OrderDetailEntity.OrderAppendedInfoEntity;
import com.e.jiajie.utils.DateUtils;

import java.util.List;

/**
 * 
 *附加订单 Adapter
 */
public class AppendOrderAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<OrderAppendedInfoEntity> list;
	
	public AppendOrderAdapter(Context context,
			List<OrderAppendedInfoEntity> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		// Row ids are just positions, so an id changes when entries are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_appendorder_lv, null);
			holder.orderCodeTv = (TextView) convertView.findViewById(R.id.item_orderCode_tv);
			holder.orderTimeTv = (TextView) convertView.findViewById(R.id.item_orderTime_tv);
			holder.orderDurationTv = (TextView) convertView.findViewById(R.id.item_orderDuration_tv);
			holder.orderStatusTv = (TextView) convertView.findViewById(R.id.item_orderStatus_tv);
			holder.bottomView = convertView.findViewById(R.id.item_bottomLine_view);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderAppendedInfoEntity data = list.get(position);
		
		holder.orderCodeTv.setText(data.getAppend_code());
		// The created-at value is multiplied by 1000 before formatting, treating it as seconds, so
		// 1500 becomes 1500000 milliseconds; the L suffix makes the product a long so a large
		// second count cannot overflow int.
		holder.orderTimeTv.setText(DateUtils.getDate(data.getAppend_created_at()*1000L));
		holder.orderDurationTv.setText(data.getAppend_booked_count()+"小时");
		holder.orderStatusTv.setText(data.getAppend_status_name());
		
		// The divider under the last row is hidden but keeps its space (INVISIBLE); both branches
		// set visibility because a recycled view may carry the state of another position.
		if (list.size() == position+1) {
			holder.bottomView.setVisibility(View.INVISIBLE);
		}else {
			holder.bottomView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView orderCodeTv;
		private TextView orderTimeTv;
		private TextView orderDurationTv;
		private TextView orderStatusTv;
		private View bottomView;
	}
}
