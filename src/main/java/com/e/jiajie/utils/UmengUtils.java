/*
 * Wraps the Umeng agents for event counting, online parameters and app updates. update reads the
 * online parameter forced_update and chooses between two modes. In the default mode Umeng shows
 * its own popup. In forced mode ("1") the auto popup is off, a listener shows
 * showForcedUpdateDialog when an update exists, and the download listener installs the file once
 * it finishes. getOnLineParams asks OnlineConfigAgent to refresh its parameters and logs what
 * arrives. bytesToMegaBytes formats the update size shown in the forced dialog.
 */
package com.e.jiajie.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.base.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONObject;

public class UmengUtils {
    /**
     * The event id is the string behind resId, as resolved by ResourceUtils.strResToStr, so events
     * are named by string resources.
     */
    public static void eventCount(Context context, int resId) {
        MobclickAgent.onEvent(context, ResourceUtils.strResToStr(context, resId));
    }

    public static void update(final Context context) {
        String forcedUpdate = OnlineConfigAgent.getInstance().getConfigParams(context, "forced_update");
        LogUtils.d4defualtTag("是否强制更新：" + forcedUpdate);
        // Lets the update check run on any network in every mode, not only on Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        // An empty or missing value, and any value other than "1", both take the default path with
        // the agent's own popup.
        if (TextUtils.isEmpty(forcedUpdate)) {
            UmengUpdateAgent.update(context);
            UmengUpdateAgent.setDialogListener(null);
        } else if (TextUtils.equals("1", forcedUpdate)) {//强制更新：不弹默认对话框，改用自定义对话框
            // Turns off the built-in popup so that only the custom non-dismissable dialog offers
            // the update.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    LogUtils.d4defualtTag("更新状态" + updateStatus);
                    // Only status 0 is acted on. Any other status just logs, so no dialog appears.
                    switch (updateStatus) {
                        case 0: // has update
                            if (updateInfo != null) UmengUtils.showForcedUpdateDialog(context, updateInfo);
                            break;
                    }
                }
            });
            //下载完成后直接安装
            UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
                @Override
                public void OnDownloadStart() {
                    LogUtils.d4defualtTag("OnDownloadStart");
                }

                @Override
                public void OnDownloadUpdate(int progress) {
                    LogUtils.d4defualtTag("OnDownloadUpdate" + progress);
                }

                @Override
                public void OnDownloadEnd(int result, String file) {
                    LogUtils.d4defualtTag("OnDownloadEnd");
                    // Installs straight from the downloaded file path once the download ends. The
                    // result code is not checked first.
                    UmengUpdateAgent.startInstall(context, new File(file));
                }
            });
            UmengUpdateAgent.update(context);
        } else {
            UmengUpdateAgent.update(context);
            UmengUpdateAgent.setDialogListener(null);
        }
    }

    public static void showForcedUpdateDialog(final Context context, final UpdateResponse updateInfo) {
        // 自定义布局弹框
        final Dialog updateDialog = new Dialog(context, R.style.Transparent_DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.my_umeng_update_dialog, null);
        TextView updateMsg = (TextView) view.findViewById(R.id.umeng_update_content);
        Button startUpdate = (Button) view.findViewById(R.id.umeng_update_id_ok);
        Button notNow = (Button) view.findViewById(R.id.umeng_update_id_cancel);

        // target_size arrives as a string and is parsed to long, so a non-numeric value throws
        // here before the dialog is built. For example, "5000000" becomes "4.77MB".
        String size = bytesToMegaBytes(Long.valueOf(updateInfo.target_size));
        updateMsg.setText("最新版本：" + updateInfo.version + '\n' +
                "最新版本：" + size + '\n' +
                "更新内容：" + '\n' +
                updateInfo.updateLog);
        // Starting the download is the only action offered. The download listener set in update
        // then installs the file.
        startUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUpdateAgent.startDownload(context, updateInfo);
            }
        });
        // The second button is hidden. Its handler would close every activity through the
        // application's activity manager.
        notNow.setVisibility(View.GONE);
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getInstance().getActivityManager().popAllActivity();
            }
        });
        updateDialog.setContentView(view);
        // Back and outside touches are ignored, so the dialog stays until the update starts.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * Shows a progress notice with both buttons hidden. No reference to the dialog is returned, so
     * once shown it cannot be closed from the caller.
     */
    public static void showInUpdateDialog(final Context context) {
        // 自定义布局弹框
        final Dialog updateDialog = new Dialog(context, R.style.Transparent_DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.my_umeng_update_dialog, null);
        TextView updateMsg = (TextView) view.findViewById(R.id.umeng_update_content);
        Button startUpdate = (Button) view.findViewById(R.id.umeng_update_id_ok);
        Button notNow = (Button) view.findViewById(R.id.umeng_update_id_cancel);

        updateMsg.setText("新版本更新中...");
        startUpdate.setVisibility(View.GONE);
        startUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        notNow.setVisibility(View.GONE);
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getInstance().getActivityManager().popAllActivity();
            }
        });
        updateDialog.setContentView(view);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * 友盟获取在线参数
     */
    public static void getOnLineParams(Context context) {
        // Debug mode is switched on for the online-config agent every time this runs.
        OnlineConfigAgent.getInstance().setDebugMode(true);
        UmengOnlineConfigureListener mOnlineConfigureListener = new UmengOnlineConfigureListener() {
            @Override
            public void onDataReceived(JSONObject json) {
                LogUtils.d4defualtTag(">>>>>>>OnlineConfig,json=" + json);
            }
        };
        OnlineConfigAgent.getInstance().setOnlineConfigListener(mOnlineConfigureListener);
        // Requests fresh parameters. update later reads forced_update from the same agent.
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    /**
     * Divides by 1,048,576 and rounds away from zero at two decimals, then goes through float. So
     * 5,000,000 gives 4.768… then 4.77, shown as "4.77MB". 1,048,576 gives 1.00, which float
     * prints as "1.0MB". 0 gives "0.0MB".
     */
    public static String bytesToMegaBytes(long fileSize) {
        String unit = "MB";
        BigDecimal filesize = new BigDecimal(fileSize);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();

        return (returnValue + unit);

    }
}
