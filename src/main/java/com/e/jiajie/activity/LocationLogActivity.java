/*
 * Shows the location log text stored in SPUtils under one key in a single text view, titled
 * through the action bar. When nothing is stored the view shows the placeholder default.
 */
package com.e.jiajie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.utils.SPUtils;

public class LocationLogActivity extends BaseActivity4ActionBar {

    private TextView locationLogTv;

    @Override
    public void initLog() {

    }

    /**
     * Starts this screen with no extras.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,LocationLogActivity.class);

        context.startActivity(intent);
    }


    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_location_log;
    }

    @Override
    public void initUI() {
        super.initUI();
        locationLogTv = (TextView) findViewById(R.id.location_log_tv);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("监控阿姨位置日志");
        // The key is read as a String, and the default text is shown when no log has been saved.
        String log = (String) SPUtils.get(this,"aunt_location_log_handaye","无日志");
        locationLogTv.setText(log);
    }
}
