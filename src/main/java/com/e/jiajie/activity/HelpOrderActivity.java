/*
 * Two-tab screen that swaps a served-customers fragment and an order-history fragment into the
 * R.id.fragment container. initUI creates both fragments once and wires the tab clicks to
 * selectTab, and onAfterCreate picks the opening tab from the intent. Two intent extras control
 * behaviour: one decides how the action-bar listener exits, the other opens the history tab first.
 * actionStart adds neither extra, so its launches use the defaults: exit by broadcast and open the
 * first tab.
 */
package com.e.jiajie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.fragment.HelpOrderHistoryFragment;
import com.e.jiajie.fragment.ServedCustomerFragment;

public class HelpOrderActivity extends BaseActivity4ActionBar{
    private TextView servedCustomTab;
    private TextView helpOrderHistoryTab;

    private ServedCustomerFragment servedCustomerFragment;
    private HelpOrderHistoryFragment helpOrderHistoryFragment;

    /**
     * Defaults to true when the extra is missing; controls the exit path of the action-bar
     * listener.
     */
    private boolean appIsRunning;
    /**
     * True opens the order-history tab first; defaults to false.
     */
    private boolean isNotificationIntent;

    public static void actionStart(Context context){
        Intent intent = new Intent(context,HelpOrderActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        appIsRunning = intent.getBooleanExtra("app_is_running",true);
        isNotificationIntent = intent.getBooleanExtra("is_notification_intent",false);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.layout_versatile_tab_framelayout;
    }

    @Override
    public void initUI() {
        super.initUI();
        superProBar();
        // Each fragment is created once here and reused on every tab switch, so addFragment always
        // receives the same instance for a given tab.
        servedCustomerFragment = new ServedCustomerFragment();
        helpOrderHistoryFragment = new HelpOrderHistoryFragment();
        servedCustomTab = (TextView) findViewById(R.id.tab_first_tv);
        helpOrderHistoryTab = (TextView) findViewById(R.id.tab_second_tv);
        servedCustomTab.setText("服务过的用户");
        helpOrderHistoryTab.setText("下单记录");
        servedCustomTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        helpOrderHistoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        initLeftListener("帮客户下单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app was already running it sends the home broadcast and finishes;
                // otherwise it starts MainActivity before finishing.
                if(appIsRunning){
                    sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver"));
                    finish();
                }else{
                    startActivity(new Intent(HelpOrderActivity.this,MainActivity.class));
                    finish();
                }
            }
        });
        if(isNotificationIntent) {
            selectTab(1);
        }else{
            selectTab(0);
        }
    }


    /**
     * Marks the chosen tab's text view as selected and the other as not, then puts the matching
     * fragment in the container; any position other than 0 or 1 does nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                servedCustomTab.setSelected(true);
                helpOrderHistoryTab.setSelected(false);
                addFragment(R.id.fragment, servedCustomerFragment);
                break;
            case 1:
                servedCustomTab.setSelected(false);
                helpOrderHistoryTab.setSelected(true);
                addFragment(R.id.fragment, helpOrderHistoryFragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 10007 switches to the order-history tab.
        if (requestCode == 10007) {
            if (resultCode == RESULT_OK) {
                selectTab(1);
            }
        }
    }
}
