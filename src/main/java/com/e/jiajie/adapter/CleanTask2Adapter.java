/*
 * Shows cleaning areas as ListView rows, each with an icon, a name, an optional importance marker
 * and a vertical list of task items that is rebuilt inside the row on every bind. The mode passed
 * to the constructor decides which items appear and how. Mode 0 shows every item and turns those
 * with is_xiao equal to 0 into tappable rows that open a web page, while any other mode shows only
 * items whose is_xiao is not 0. Recycled rows keep their child views in a ViewHolder stored as the
 * view tag.
 */
package com.e.jiajie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.activity.NewsDetailActivity;
import com.e.jiajie.customview.ScrollListView;
import com.e.jiajie.order.model.OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity;
import com.e.jiajie.order.model.OrderDetailEntity.OrdersEntity.CleanTaskArea.CleanEntity.CleanDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @category 第二版 保洁任务 adapter
 */
public class CleanTask2Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CleanEntity> cleanEntityList;
	/**  0:保洁任务，   1:额外任务，   2:不打扫   */
	private int mFlag;
	
	public CleanTask2Adapter(Context mContext,int flag, 
			List<CleanEntity> cleanEntityList) {
		this.mFlag = flag;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.cleanEntityList = cleanEntityList;
	}
	
	@Override
	public int getCount() {
		return cleanEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cleanEntityList.get(position);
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
			convertView = mInflater.inflate(R.layout.item_cleantask2_lv, null);
			viewHolder.areaNameIv = (ImageView) convertView.findViewById(R.id.cleanTask_areaName_iv);
			viewHolder.isImportantIv = (ImageView) convertView.findViewById(R.id.cleanTask_isImportant_Iv);
			viewHolder.areaNameTv = (TextView) convertView.findViewById(R.id.cleanTask_areaName_tv);
			viewHolder.areaDivideView = convertView.findViewById(R.id.cleanTask_areaDivide_view);
			viewHolder.cleanItemLl = (LinearLayout) convertView.findViewById(R.id.cleanTask_cleanItem_ll);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final CleanEntity data = cleanEntityList.get(position);
		// Only the last row hides its area divider; both states are set so a recycled row does not
		// keep the previous position's choice.
		if (cleanEntityList.size() == position+1) {
			viewHolder.areaDivideView.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.areaDivideView.setVisibility(View.VISIBLE);
		}
		
		//保洁任务--》是否显示重点item
		if (mFlag == 0 && "1".equals(data.getIs_important())) {
			viewHolder.isImportantIv.setVisibility(View.VISIBLE);
		}else {
			viewHolder.isImportantIv.setVisibility(View.INVISIBLE);
		}
		
		viewHolder.areaNameTv.setText(data.getClean_area());
		
		// A failed load and an empty icon URL both fall back to the default area drawable; the
		// options object is built again for every row that is bound.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.cleantask_name_default)
		.showImageForEmptyUri(R.drawable.cleantask_name_default)    //空的时候显示默认
		.build();
		ImageLoader.getInstance().displayImage(data.getClean_icon(),
				viewHolder.areaNameIv,options);
		
		// 复用的 convertView 里还留着上次添加的清扫项
		viewHolder.cleanItemLl.removeAllViews();
		// Each child row is inflated fresh on every bind, so binding cost grows with the number of
		// detail items; nothing from earlier binds survives because the container was just
		// emptied.
		for (int i = 0; i < data.getClean_detail().size(); i++) {
			
			/** data.getClean_detail().get(i)  清扫任务的item */
			final CleanDetailEntity itemData = data.getClean_detail().get(i);
			
			//点:保洁任务
			if (mFlag == 0) {
				
				//是小保间
				if (itemData.getIs_xiao() == 0) {
					// Items with is_xiao 0 use the x layout: the name gets a maintenance suffix
					// and a tap prompt, and the time text adds the service count on a second line,
					// so clean_time 30 and service_num 2 give "30分钟" then "X2".
					LinearLayout xItemView = (LinearLayout) mInflater.inflate(R.layout.item_cleantask2_xitem, null);
					TextView areaName = (TextView) xItemView.findViewById(R.id.cleanTask_areaName_item_x_tv);
					TextView areaTime = (TextView) xItemView.findViewById(R.id.cleanTask_areaName_time_x_tv);
					areaName.setText(itemData.getClean_area_detail()+"(小保养)"+"\n"+"点击学习>>");
					areaTime.setText(itemData.getClean_time()+"分钟"+"\n"+"X"+itemData.getService_num());
					viewHolder.cleanItemLl.addView(xItemView);
					
					// itemData is final and local to this loop iteration, so each child's listener
					// opens the URL of its own item rather than the last item in the loop.
					xItemView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						
							// The page opens in NewsDetailActivity, which receives its title, URL
							// and an app-running flag as extras and is started from the Context
							// given to the constructor.
							Intent intent = new Intent(mContext,NewsDetailActivity.class);
							intent.putExtra("webView_title", "消息详情");
							intent.putExtra("webView_url", itemData.getXiao_url());
							intent.putExtra("app_is_running", true);
							mContext.startActivity(intent);
						}
					});
				}else {
					// In mode 0, items with any is_xiao other than 0 use the plain layout, showing
					// only the name and the minutes.
					LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.item_cleantask2_item, null);
					TextView areaName = (TextView) itemView.findViewById(R.id.cleanTask_areaName_item_tv);
					TextView areaTime = (TextView) itemView.findViewById(R.id.cleanTask_areaName_time_tv);
					areaName.setText(itemData.getClean_area_detail());
					areaTime.setText(itemData.getClean_time()+"分钟");
					viewHolder.cleanItemLl.addView(itemView);
				}
				
				
			}else {
				// 是额外打扫!!! 
				
				if (itemData.getIs_xiao() != 0) {
				LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.item_cleantask2_item, null);
				TextView areaName = (TextView) itemView.findViewById(R.id.cleanTask_areaName_item_tv);
				TextView areaTime = (TextView) itemView.findViewById(R.id.cleanTask_areaName_time_tv);
				areaName.setText(itemData.getClean_area_detail());
				areaTime.setText(itemData.getClean_time()+"分钟");
				viewHolder.cleanItemLl.addView(itemView);
				}
				
			}
		} 
		return convertView;
	}
	
	public final class ViewHolder {
		private ScrollListView areaLv;								//区域名称 listView
		private View areaDivideView;								//分割线
		private ImageView areaNameIv;						 		//区域名称Iv
		private ImageView isImportantIv;							//是否是重点
		private TextView areaNameTv;								//区域名称 Tv
		private LinearLayout cleanItemLl;						//清扫任务项
	}

}
