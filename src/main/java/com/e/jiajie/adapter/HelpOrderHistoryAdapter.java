/*
 * Binds a list of order-history entries to list rows for HelpOrderActivity, and reuses each
 * inflated row through a ViewHolder stored as the view's tag. getView fills the text fields from
 * the entry at the given position. It then switches the row between a paid layout and an unpaid
 * layout. A paid row shows the forward arrow and opens OrderDetailActivity when tapped; an unpaid
 * row shows the cancel button. Cancelling goes through a confirmation dialog and then hands the
 * order code to the fragment passed to the constructor.
 */
package com.e.jiajie.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.activity.HelpOrderActivity;
import com.e.jiajie.activity.OrderDetailActivity;
import com.e.jiajie.fragment.HelpOrderHistoryFragment;
import com.e.jiajie.model.HelpOrderHistoryEntity;
import com.e.jiajie.utils.DialogUtils;

import java.util.List;

/**代客下单历史订单列表*/
public class HelpOrderHistoryAdapter extends BaseAdapter{

    /**
     * Builds the inflater and serves as the launch context for both the detail screen and the
     * confirmation dialog.
     */
    private HelpOrderActivity context;
    private LayoutInflater inflater;
    /**
     * Backing data read directly on every getCount, getItem and getView call, so a refresh after
     * changing it shows the new entries; a null list makes getCount throw.
     */
    private List<HelpOrderHistoryEntity.OrdersEntity> list;
    /**
     * Receives cancel requests; the adapter does no cancelling itself and only forwards the order
     * code.
     */
    private HelpOrderHistoryFragment helpOrderHistoryFragment;
    
    /**
     * The inflater is created once here and reused for every row rather than per call.
     */
    public HelpOrderHistoryAdapter(HelpOrderActivity context,List<HelpOrderHistoryEntity.OrdersEntity> list,HelpOrderHistoryFragment helpOrderHistoryFragment){
        this.context=context;
        this.list=list;
        this.helpOrderHistoryFragment = helpOrderHistoryFragment;
        inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and look up child views only for a brand-new row; a recycled row already carries
        // its holder as the tag, which skips the findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing null as the parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.item_helporderhistory_lv, null);
            
            holder.serverTimeTv = (TextView) convertView.findViewById(R.id.item_serverTime_tv);
            holder.customerPhoneTv = (TextView) convertView.findViewById(R.id.item_customerPhone_tv);
            holder.serverAddressTv = (TextView) convertView.findViewById(R.id.item_serverAddress_tv);
            holder.orderChannelTv = (TextView) convertView.findViewById(R.id.item_orderChannel_tv);
            holder.orderTypeTv = (TextView) convertView.findViewById(R.id.item_orderType_tv);
            holder.orderDurationTv = (TextView) convertView.findViewById(R.id.item_orderDuration_tv);
            holder.orderIsPayTv = (TextView) convertView.findViewById(R.id.item_orderIsPay_tv);
            holder.bottomLineView = convertView.findViewById(R.id.item_bottomLine_view);
            holder.cancelOrderBtn = (Button) convertView.findViewById(R.id.item_cancelOrder_btn);
            holder.forwardIv = (ImageView) convertView.findViewById(R.id.imageView2);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Final so the anonymous listeners below can capture the entry bound at this position.
        final HelpOrderHistoryEntity.OrdersEntity data = list.get(position);
        
        holder.serverTimeTv.setText((data.getBooked_time()));
        holder.customerPhoneTv.setText(data.getCustomer_phone());
        holder.serverAddressTv.setText(data.getAddress());
        holder.orderChannelTv.setText(data.getChannel_name());
        holder.orderTypeTv.setText(data.getService_item_name());
        holder.orderDurationTv.setText(data.getBooked_count());
        
        //已支付
        if(1 == data.getPay_status()){
            // Pay status 1 is the only value treated as paid, and any other value falls to the
            // unpaid branch. Paid rows hide the cancel button and its divider and show the arrow,
            // because the whole row becomes the tap target.
            holder.orderIsPayTv.setText("已支付");
            holder.forwardIv.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.GONE);
            holder.cancelOrderBtn.setVisibility(View.GONE);
            //点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this entry's order code, and the third argument
                    // is passed through unchanged.
                    OrderDetailActivity.actionStart(context, data.getOrder_code(), 10005);
                }
            });
        }else{
            holder.orderIsPayTv.setText("未支付");
            // INVISIBLE rather than GONE keeps the space the arrow occupies in the row.
            holder.forwardIv.setVisibility(View.INVISIBLE);
            holder.bottomLineView.setVisibility(View.VISIBLE);
            holder.cancelOrderBtn.setVisibility(View.VISIBLE);
            convertView.setClickable(false);
        }
        
        //取消订单
        holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, including paid rows where the button is
                // hidden. The dialog's listener calls cancelOrder with the code of the entry
                // captured at bind time.
                DialogUtils.showDialog(context, "","阿姨,您确认取消这个订单?","取消","确认",new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        helpOrderHistoryFragment.cancelOrder(data.getOrder_code());
                    }
                });
            }
        });
        
        return convertView;
    }
    
    /**
     * Caches the row's child views so a recycled row skips the lookups.
     */
    private final class ViewHolder {
        private TextView serverTimeTv;
        private TextView customerPhoneTv;
        private TextView serverAddressTv;
        private TextView orderChannelTv;
        private TextView orderTypeTv;
        private TextView orderDurationTv;
        private TextView orderIsPayTv;
        private View bottomLineView;
        private Button cancelOrderBtn;
        private ImageView forwardIv;
    }

}
