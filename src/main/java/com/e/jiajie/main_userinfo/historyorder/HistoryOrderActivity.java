/*
 * Hosts the history-order screen, where two tab labels switch one content container between two
 * order-list fragments. initUI finds the tabs, wires their clicks and builds both fragments once.
 * onAfterCreate then sets up the action bar and the progress bar and opens the first tab. Every
 * later tab click goes through selectTab. Page views are reported to Umeng analytics on resume and
 * pause.
 */
package com.e.jiajie.main_userinfo.historyorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 历史订单
 */
public class HistoryOrderActivity extends BaseActivity4ActionBar implements View.OnClickListener {
    private TextView mCompleteTv;
    private TextView mCancelTv;

    /**
     * Created once in initUI; every later selectTab call hands these same instances to addFragment
     * rather than new ones.
     */
    private HistoryOrderCompleteFragment mCompleteFragment;
    private HistoryOrderCancelFragment mCancelFragment;

    public static void actionStart(Context context){
        Intent intent = new Intent(context, HistoryOrderActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int createContentViewFromID() {
        return R.layout.activity_history_order ;
    }

    @Override
    public void initUI() {
        mCompleteTv = getView(R.id.history_order_complete_tv);
        mCompleteTv.setOnClickListener(this);
        mCancelTv = getView(R.id.history_order_cancel_tv);
        mCancelTv.setOnClickListener(this);

        mCompleteFragment = new HistoryOrderCompleteFragment();
        mCancelFragment = new HistoryOrderCancelFragment();


    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        inItActionBar(R.string.title_activity_history_order);
        superProBar();
        // Depends on initUI having run first, because selectTab uses the tab views and fragments
        // that initUI sets.
        selectTab(0);
    }

    /**
     * Type 0 marks the first tab selected and shows mCompleteFragment, and type 1 does the same
     * for the second tab and mCancelFragment. Any other value changes nothing.
     */
    public void selectTab(int type) {
        switch (type){
            case 0:
                mCompleteTv.setSelected(true);
                mCancelTv.setSelected(false);
                addFragment(R.id.history_order_fragment_content_fl, mCompleteFragment);
                break;
            case 1:
                mCompleteTv.setSelected(false);
                mCancelTv.setSelected(true);
                addFragment(R.id.history_order_fragment_content_fl, mCancelFragment);
                break;
        }
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onClick(View v) {
        // Maps each tab view's id to its selectTab index. Clicks from any other view fall through
        // without effect.
        switch (v.getId()){
            case R.id.history_order_complete_tv:
                selectTab(0);
                break;
            case R.id.history_order_cancel_tv:
                selectTab(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls here are paired with the end and pause calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
