/*
 * Lists cleaning-task areas in one ListView split into two titled sections; the constructor takes
 * the size of each section along with the combined list. Rows from position 0 belong to the
 * extra-cleaning section and rows from position cleanListSize onward to the not-cleaning section,
 * so the list must hold all of the first section's entries first. Each row shows an area name, an
 * icon loaded through ImageLoader, the area's item names one per line and an importance marker.
 * Recycled rows reuse the views cached in a ViewHolder.
 */
package com.e.jiajie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.order.model.CleanTaskEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 保洁任务 adapter
 */
public class CleanTaskAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CleanTaskEntity> cleanTaskEntityList;
	/**
	 * Count of leading entries in the extra-cleaning section; it also marks the position where the
	 * second section's title appears.
	 */
	private int cleanListSize;
	/**
	 * Only tested for being above zero, to decide whether the second section's title is shown at
	 * all.
	 */
	private int notCleanListSize;
	
	public CleanTaskAdapter(Context context, int cleanListSize,
			int notCleanListSize, List<CleanTaskEntity> cleanTaskEntityList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.cleanListSize = cleanListSize;
		this.cleanTaskEntityList = cleanTaskEntityList;
		this.notCleanListSize = notCleanListSize;
	}
	@Override
	public int getCount() {
		return cleanTaskEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cleanTaskEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_cleantask_lv, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.cleanTask_nameTitle_tv);
			holder.titleLine = convertView.findViewById(R.id.cleanTask_nameTitle_view);
			holder.nameTv = (TextView) convertView.findViewById(R.id.cleanTask_name_tv);
			holder.nameIv = (ImageView) convertView.findViewById(R.id.cleanTask_name_iv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.cleanTask_content_tv);
			holder.importantIv = (ImageView) convertView.findViewById(R.id.cleanTask_important_iv);
			holder.bottomLine =  convertView.findViewById(R.id.cleanTask_bottom_view);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CleanTaskEntity data = cleanTaskEntityList.get(position);
		
		// With cleanListSize 3 and notCleanListSize 2, position 0 shows "额外打扫:", position 3 shows
		// "不打扫:" and every other row hides the title. With cleanListSize 0, the first test fails
		// and position 0 matches the second test, so a list with only not-cleaning entries still
		// gets its title.
		if (cleanListSize > 0 && position == 0) {
			holder.titleTv.setVisibility(View.VISIBLE);
			holder.titleLine.setVisibility(View.VISIBLE);
			holder.titleTv.setText("额外打扫:");
		} else if (notCleanListSize > 0 && cleanListSize == position) {
			holder.titleTv.setVisibility(View.VISIBLE);
			holder.titleLine.setVisibility(View.VISIBLE);
			holder.titleTv.setText("不打扫:");
		}else {
			holder.titleTv.setVisibility(View.GONE);
			holder.titleLine.setVisibility(View.GONE);
		}
		
		// The last row drops its bottom line with GONE, so the line takes no space there either.
		if (cleanTaskEntityList.size() == position+1) {
			holder.bottomLine.setVisibility(View.GONE);
		}else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		holder.nameTv.setText(data.getTask_area_name());
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.cleantask_name_default).build();
		ImageLoader.getInstance().displayImage(data.getIcon(), holder.nameIv, options);
		
		// Item names are joined with newlines and no trailing one, so names A, B and C give three
		// lines. A null or empty item list leaves the builder empty.
		StringBuilder content = new StringBuilder("");
		
		if (data.getTask_item_list() != null) {
			
			for (int i = 0; i < data.getTask_item_list().size(); i++) {
				if (i != data.getTask_item_list().size() - 1) {
					content.append(data.getTask_item_list().get(i).getItem_name()+"\n");
				}else {
					content.append(data.getTask_item_list().get(i).getItem_name());
				}
			}
		}
		
		// An empty result, which also happens when every item name is empty, falls back to the
		// basic-cleaning label.
		if (!TextUtils.isEmpty(content.toString())) {
			holder.contentTv.setText(content.toString());
		}else {
			holder.contentTv.setText("基础保洁项");
		}
		
		// Only the exact string "1" shows the marker; null or any other value hides it, and
		// INVISIBLE keeps the marker's space in the row.
		if ("1".equals(data.getImportant())) {
			holder.importantIv.setVisibility(View.VISIBLE);
		}else {
			holder.importantIv.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public final class ViewHolder {
		
		/** 显示：额外打扫/不打扫 */
		public TextView titleTv;
		public View titleLine;
		public TextView nameTv;
		public ImageView nameIv;
		public TextView contentTv;
		public ImageView importantIv;
		public View bottomLine;
		
	}

}
