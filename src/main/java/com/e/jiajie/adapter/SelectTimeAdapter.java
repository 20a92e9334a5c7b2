/*
 * Supplies time-slot cells for a grid, each showing one slot's label. Every cell is sized to a
 * quarter of the screen width minus 40dp. Slots marked disabled get a grey background and grey
 * text. They are also reported through isEnabled, so the grid does not treat taps on them as item
 * clicks. A ViewHolder in each cell's tag avoids repeated view lookups.
 */
package com.e.jiajie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.model.WorkScheduleEntity;
import com.e.jiajie.utils.DensityUtil;
import com.e.jiajie.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间
 */
public class SelectTimeAdapter extends BaseAdapter {

    /**
     * The empty list here is always replaced by the constructor's argument.
     */
    private List<WorkScheduleEntity.ServiceTimeEntity.TimelineEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SelectTimeAdapter(Context context, List<WorkScheduleEntity.ServiceTimeEntity.TimelineEntity> list) {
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
        // New cells are inflated and tagged with their holder; recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_time_gv, null);
            holder.timeTV = (TextView) convertView.findViewById(R.id.item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AbsListView.LayoutParams params;
        // The width is recomputed for every cell. For example, if dip2px returns 120 for 40dp on a
        // 1080px-wide screen, each cell is (1080 - 120) / 4 = 240px, and integer division drops
        // any remainder.
        int dip2px_40 = DensityUtil.dip2px(context,40f);
        int width_height = (ScreenUtils.getScreenWidth(context) - dip2px_40) / 4;
        //设置宽高
        params = new AbsListView.LayoutParams(width_height, AbsListView.LayoutParams.WRAP_CONTENT);

        // AbsListView.LayoutParams is the type a grid child expects; the height stays
        // wrap-content, so only the width is fixed.
        convertView.setLayoutParams(params);

        final WorkScheduleEntity.ServiceTimeEntity.TimelineEntity data = list.get(position);
        holder.timeTV.setText(data.getTimeSplit());
        // Both branches set the background and the colour, so a recycled cell never keeps the
        // other state's look.
        if(!data.isEnable()){
            holder.timeTV.setBackgroundResource(R.drawable.select_time_disabled);
            holder.timeTV.setTextColor(context.getResources().getColor(R.color.gray_l4));
        }else{
            holder.timeTV.setBackgroundResource(R.drawable.select_time_bg);
            holder.timeTV.setTextColor(context.getResources().getColor(R.color.gray_l5));
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Must agree with the styling in getView, because the grid uses this result to decide
        // whether a cell is clickable.
        return list.get(position).isEnable();
    }

    private final class ViewHolder{
        private TextView timeTV;
    }

}
