/*
 * Shows unfinished orders in two tabs, waiting for service and waiting for evaluation. Each tab is
 * backed by one fragment that initUI creates once and selectTab swaps into R.id.fragment.
 * onAfterCreate wires the action bar and opens the first tab. The first action-bar listener leaves
 * the screen in one of two ways depending on the app_is_running extra, and the second listener
 * opens the history order screen.
 */
package com.e.jiajie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.fragment.WaitEvaluateOrderFragment;
import com.e.jiajie.fragment.WaitServiceOrderFragment;
import com.e.jiajie.main_userinfo.historyorder.HistoryOrderActivity;
import com.e.jiajie.utils.ViewUtil;

public class UnfinishedOrderActivity extends BaseActivity4ActionBar {
    /**
     * Copied from the app_is_running extra; it chooses between broadcasting and starting
     * MainActivity when the first action-bar listener fires.
     */
    private boolean appIsRunning;

    private TextView waitServiceTab;
    private TextView waitEvaluateTab;

    private WaitServiceOrderFragment waitServiceOrderFragment;
    private WaitEvaluateOrderFragment waitEvaluateOrderFragment;
    public static void actionStart(Context context , boolean isRunning){
        Intent intent = new Intent(context , UnfinishedOrderActivity.class);
        intent.putExtra("app_is_running" , isRunning);
        context.startActivity(intent);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Defaults to true when the extra is absent, so a launch without it takes the broadcast
        // path.
        appIsRunning = getIntent().getBooleanExtra("app_is_running" , true);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.layout_versatile_tab_framelayout;
    }

    @Override
    public void initUI() {
        super.initUI();
        superProBar();
        // The two fragments are created once, and the same instances are passed to addFragment on
        // every tab switch.
        waitServiceOrderFragment = new WaitServiceOrderFragment();
        waitEvaluateOrderFragment = new WaitEvaluateOrderFragment();
        waitServiceTab = (TextView) findViewById(R.id.tab_first_tv);
        waitEvaluateTab = (TextView) findViewById(R.id.tab_second_tv);
        waitServiceTab.setText("待服务");
        waitEvaluateTab.setText("待评价");
        waitServiceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        waitEvaluateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        init2Listener("未完成订单", "历史", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the flag set, it sends the broadcast action and finishes; otherwise it
                // starts MainActivity before finishing.
                if (appIsRunning){
                    sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
                    finish();
                }else {
                    startActivity(new Intent(UnfinishedOrderActivity.this , MainActivity.class));
                    finish();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryOrderActivity.actionStart(UnfinishedOrderActivity.this);
            }
        });
        // The waiting-for-service tab opens first, which also makes the clean-task dialog call.
        selectTab(0);
    }

    @Override
    public void initLog() {

    }

    /**
     * Marks one tab as selected and the other as not, then adds that tab's fragment; positions
     * other than 0 and 1 change nothing. Only tab 0 also calls ViewUtil.showCleanTaskDialog, and
     * it does so on every selection, including the first.
     */
    public void selectTab(int position){
        switch (position){
            case 0:
                waitServiceTab.setSelected(true);
                waitEvaluateTab.setSelected(false);
                addFragment(R.id.fragment, waitServiceOrderFragment);
                ViewUtil.showCleanTaskDialog(true, this);
                break;
            case 1:
                waitServiceTab.setSelected(false);
                waitEvaluateTab.setSelected(true);
                addFragment(R.id.fragment,waitEvaluateOrderFragment);
                break;
        }
    }
}
