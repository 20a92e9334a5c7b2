/*
 * Lists orders the worker can grab, each row showing time, address, channel, service type,
 * duration, total amount, distance and an optional customer memo. The row buttons and the row
 * itself hand work back to the GrabOrderActivity given to the constructor. One button opens route
 * search for the order's coordinates, the other calls grabOrder on the activity with the order id,
 * and a tap on the row opens one of two detail screens chosen by the service name. Because the
 * listeners are set anew on every bind and capture the bound entry, a recycled row always acts on
 * the order it currently shows.
 */
package com.e.jiajie.adapter;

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
import com.e.jiajie.activity.GrabOrderActivity;
import com.e.jiajie.activity.OrderDetailActivity;
import com.e.jiajie.map.RouteSearchActivity;
import com.e.jiajie.model.GrabOrderEntity.WorkerDataEntity;
import com.e.jiajie.order.orderinfo.OrderDetailByIdActivity;
import com.e.jiajie.utils.DateUtils;
import com.e.jiajie.utils.StringUtils;
import com.e.jiajie.utils.ViewUtil;

import java.util.List;

/**
 * 抢单 adapter
 */
public class GrabOrderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Held as the concrete activity type rather than a plain Context because the second button
	 * calls grabOrder on it.
	 */
	private GrabOrderActivity activity;
	private List<WorkerDataEntity> list;
	
	public GrabOrderAdapter(GrabOrderActivity activity, 
			List<WorkerDataEntity> list) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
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
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_versatile_order_lv, null);
			viewHolder.serverTimeTv = (TextView) convertView.findViewById(R.id.item_serverTime_tv);
			viewHolder.customerPhoneTv = (TextView) convertView.findViewById(R.id.item_customerPhone_tv);
			viewHolder.serverAddressTv = (TextView) convertView.findViewById(R.id.item_serverAddress_tv);
			viewHolder.orderChannelTv = (TextView) convertView.findViewById(R.id.item_orderChannel_tv);
			viewHolder.orderTypeTv = (TextView) convertView.findViewById(R.id.item_orderType_tv);
			viewHolder.orderDurationTv = (TextView) convertView.findViewById(R.id.item_orderDuration_tv);
			viewHolder.orderStatusTv = (TextView) convertView.findViewById(R.id.item_orderStatus_tv);
			viewHolder.bottomLineView = convertView.findViewById(R.id.item_bottomLine_view);
			viewHolder.remarkRl = (RelativeLayout) convertView.findViewById(R.id.item_remark_rl);
			viewHolder.remarkTv = (TextView) convertView.findViewById(R.id.item_remark_tv);
			viewHolder.firstBtn = (Button) convertView.findViewById(R.id.item_first_btn);
			viewHolder.secondBtn = (Button) convertView.findViewById(R.id.item_second_btn);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final WorkerDataEntity data = list.get(position);
		
		// Only the first element of the order-time array is formatted, so the array needs at least
		// one entry or indexing it throws.
		viewHolder.serverTimeTv.setText(DateUtils.getOrderTime(data.getOrder_time()[0]));
		viewHolder.serverAddressTv.setText(data.getAddress());
		viewHolder.orderChannelTv.setText(data.getChannel_name());
		viewHolder.orderTypeTv.setText(data.getOrder_service_item_name());
		
		viewHolder.orderDurationTv.setText(data.getBooked_count());
		
		// An is_add_price value of 1 adds the "(加价)" suffix; any other value, 0 included, shows the
		// amount alone.
		if (1 == data.getIs_add_price()) {
			viewHolder.orderStatusTv.setText(Html.fromHtml("订单总金额: <font color=#FE4C41>" + "¥" + "<big>" + data.getMoney() + "</big></font><font color=#FE4C41>" + "(加价)" + "</font>"));
		}else {
			viewHolder.orderStatusTv.setText(Html.fromHtml("订单总金额: <font color=#FE4C41>" + "¥" + "<big>" + data.getMoney() + "</big></font>"));
		}
		
		// The view named for the customer phone actually receives the distance value from getKm.
		viewHolder.customerPhoneTv.setText(data.getKm());
		
		// An empty memo hides the whole memo block with GONE, which also clears a memo left over
		// from the previous order in a recycled row.
		if (!TextUtils.isEmpty(data.getOrder_customer_memo())) {
			viewHolder.remarkRl.setVisibility(View.VISIBLE);
			viewHolder.remarkTv.setText(data.getOrder_customer_memo());
		}else {
			viewHolder.remarkRl.setVisibility(View.GONE);
		}
		
		viewHolder.firstBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Route search needs both latitude and longitude as non-empty strings; if either
				// is missing, only a toast appears and no screen starts.
				if (!TextUtils.isEmpty(data.getOrder_lat()) && !TextUtils.isEmpty(data.getOrder_lng())) {
					Intent intent = new Intent(activity,RouteSearchActivity.class);
					intent.putExtra("latitude", data.getOrder_lat());
					intent.putExtra("longitude", data.getOrder_lng());
					// The city is the second comma-separated part of the address.
					intent.putExtra("cityName", StringUtils.getCity(data.getAddress()));
					intent.putExtra("orderPlace", data.getAddress());
					activity.startActivity(intent);
				}else {
					ViewUtil.showAlterToast("订单没有经纬度，无法查看路线");
				}
			}
		});

		// The label is set in code on every bind, so this button always shows the grab text
		// whatever the layout holds.
		viewHolder.secondBtn.setText("抢单");
		viewHolder.secondBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Grabbing is handed to the activity with only the order id; the adapter never
				// changes its own list, so removing or refreshing the grabbed row is left to the
				// activity.
				activity.grabOrder(data.getOrder_id());
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Rows whose service name is exactly "保洁任务" open the by-id detail screen with
				// order_id; every other row opens OrderDetailActivity by order code.
				if ("保洁任务".equals(data.getOrder_service_item_name())) {
					
					Intent intent = new Intent(activity,OrderDetailByIdActivity.class);
					intent.putExtra("order_id", data.getOrder_id());
					activity.startActivity(intent);
				}else {
					OrderDetailActivity.actionStart(activity, data.getOrder_code(), 10004);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Child views of one row, looked up once when the row is inflated and read back from the view
	 * tag when the row is reused.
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
