/*
 * Shows how much network traffic the app has used. setData, called once from onAfterCreate, looks
 * up the uid of the com.e.jiajie package and reads its received and sent byte counters from
 * TrafficStats. It then writes download, upload and their sum as human-readable sizes.
 */
package com.e.jiajie.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;

public class TrafficStatisticsActivity extends BaseActivity4ActionBar {

    private TextView downloadTv, uploadTv, totalTv;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, TrafficStatisticsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
    }

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_traffic_statistics;
    }

    @Override
    public void initUI() {
        super.initUI();
        downloadTv = (TextView) findViewById(R.id.traffic_download_tv);
        uploadTv = (TextView) findViewById(R.id.traffic_upload_tv);
        totalTv = (TextView) findViewById(R.id.traffic_total_tv);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("流量统计");
        setData();

    }

    private void setData() {
        try {
            // The uid is found by package name; if that package is not installed, the exception is
            // only printed and the three text views keep whatever the layout gave them.
            ApplicationInfo ai = getPackageManager()
                    .getApplicationInfo("com.e.jiajie", PackageManager.GET_ACTIVITIES);
            // TrafficStats per-uid counters accumulate since device boot, so these figures start
            // over after a reboot.
            long rx = TrafficStats.getUidRxBytes(ai.uid);
            long tx = TrafficStats.getUidTxBytes(ai.uid);
            downloadTv.setText("下载:" + Formatter.formatFileSize(getApplicationContext(), rx));
            uploadTv.setText("上传:" + Formatter.formatFileSize(getApplicationContext(), tx));
            // The total is the plain sum; for example, 1,000,000 bytes received plus 250,000 sent
            // is shown as the size of 1,250,000 bytes.
            totalTv.setText("总共:" + Formatter.formatFileSize(getApplicationContext(), rx + tx));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLog() {

    }
}
