/*
 * Turns a list of complaint entries into ListView rows that show each entry's content and time,
 * and reuses recycled row views. Because the list is held by reference, getCount and getView show
 * whatever the caller has put in it by the next refresh.
 */
package com.e.jiajie.main_userinfo.complaint;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.main_userinfo.model.ComplaintEntity;

import java.util.List;

/**
 * 投诉适配器.
 */
public class ComplaintAdapter extends BaseAdapter {

    private Context mContext;
    private List<ComplaintEntity.DataEntity> list;

    public ComplaintAdapter(Context context, List<ComplaintEntity.DataEntity> lists) {
        this.mContext = context;
        // Kept by reference, like CommentAdapter: the activity adds pages to this list and calls
        // notifyDataSetChanged.
        this.list = lists;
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
        // The complaint list uses the comment list's layout, so its rows use the comment row too.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_comment3_lv, null);
        }

        TextView mContent = (TextView) convertView.findViewById(R.id.item_commentContent_tv);
        TextView mTime = (TextView) convertView.findViewById(R.id.item_commentTime_tv);

        ComplaintEntity.DataEntity entity = list.get(position);
        // Empty or null content shows 无, so the row is never blank. The time is shown as given.
        if (TextUtils.isEmpty(entity.getComplaint_content())) {
            mContent.setText("无");
        } else {
            mContent.setText(entity.getComplaint_content());
        }

        mTime.setText(entity.getComplaint_time());

        return convertView;
    }
}
