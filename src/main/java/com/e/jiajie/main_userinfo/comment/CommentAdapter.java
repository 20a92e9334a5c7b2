/*
 * Feeds a ListView with comment rows, each showing a comment's text and time, taken from a list
 * the adapter shares with its owner.
 */
package com.e.jiajie.main_userinfo.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.main_userinfo.model.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器.
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentEntity.DataEntity> list = new ArrayList<CommentEntity.DataEntity>();

    /**
     * Keeps the caller's list itself in place of the empty default, so items the caller adds or
     * clears show up after notifyDataSetChanged.
     */
    public CommentAdapter(Context context, List<CommentEntity.DataEntity> lists){
        this.mContext = context;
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
        // Reuses a recycled row when the list passes one in, and inflates a new one only
        // otherwise.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_comment3_lv, null);
        }

        TextView mContent = (TextView) convertView.findViewById(R.id.item_commentContent_tv);
        TextView mTime = (TextView) convertView.findViewById(R.id.item_commentTime_tv);

        CommentEntity.DataEntity entity = list.get(position);
        // A leading comma is dropped before display, so ",准时" shows as "准时". An empty text shows 无
        // instead.
        if (entity.getComment_content().length() > 0) {
            String temp = entity.getComment_content().substring(0, 1);
            if (",".equals(temp)) {
                mContent.setText(entity.getComment_content().substring(1, entity.getComment_content().length()));
            } else {
                mContent.setText(entity.getComment_content());
            }
        } else {
            mContent.setText("无");
        }

        mTime.setText(entity.getComment_time());

        return convertView;
    }
}
