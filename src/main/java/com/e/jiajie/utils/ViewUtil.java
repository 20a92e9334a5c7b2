/*
 * Adds app-level UI helpers to ViewUtils4AZ: toasts, alert and confirm dialogs, phone-call
 * confirmations and a one-column picker dialog. It also turns an order's clean and not-clean task
 * areas into one CleanTaskEntity list. showCleanTaskDialog reads the saved order JSON and a status
 * flag through SPUtils under GlobalConstant keys. It compares the order's booked times with the
 * clock to decide whether to open CleanTask2Activity. It sets the flag to 1 after the first
 * pre-start opening, so that prompt fires only once per saved status.
 */
package com.e.jiajie.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import az.mxl.lib.utils.ViewUtils4AZ;
import az.mxl.lib.utils.phone.PhoneUtils;
import az.mxl.network.GsonUtil;

import com.e.jiajie.R;
import com.e.jiajie.activity.CleanTask2Activity;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.order.model.CleanTaskEntity;
import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.picker.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewUtil extends ViewUtils4AZ {
    /**
     * 提示显示
     */
    public static void showAlterToast(String msg) {
        // Null or empty messages are skipped, so callers may pass optional text straight through.
        if (!TextUtils.isEmpty(msg)) ViewUtil.showTextToast(msg);
    }

    public static void showAlterToast(Context context, int msgId) {
        // Unlike the string overload, no empty check is made. The resource must exist.
        ViewUtil.showTextToast(context.getResources().getString(msgId));
    }

    public static void showAlertMsg(final Activity activity, String alertType, String alertMsg) {
        // A null or empty type, or "toast", gives a toast. "alertView" gives a titled dialog with
        // one confirm button. Any other type shows nothing.
        if (TextUtils.isEmpty(alertType) || alertType.equals("toast"))
            showAlterToast(alertMsg);
        else if (alertType.equals("alertView")) {
            ViewUtils4AZ.getDialogBuilder(activity, alertMsg)
                    .setTitle("小e提示")
                    .setCancelable(true)
                    .setPositiveButton("确定", null)
                    .create().show();
        }
    }

    public static void showCustomDialog(Activity activity, String title, String msg, String negativeButton,
                                        String positiveButton, android.content.DialogInterface.OnClickListener onClickListener) {
        // The negative button has no listener, so it only dismisses the dialog. The positive
        // listener gets the standard DialogInterface callback.
        getDialogBuilder(activity, msg)
                .setTitle(title)
                .setNegativeButton(negativeButton, null)
                .setPositiveButton(positiveButton, onClickListener)
                .setCancelable(true)
                .create().show();
    }

    public static void showWorkerStatus(final Activity activity) {
        // Only status 1, a locked account, shows a dialog. Every other value does nothing.
        int workerIsBlock = MainApplication.getInstance().getWorkerIsBlock();
        //获取保洁员账号状态，1:账号锁定
        switch (workerIsBlock) {
            case 1://1:账号锁定
                showCustomDialog(activity, null, activity.getString(R.string.worker_status_block_txt),
                        null, "确定", null);
                break;
        }
    }

    public static void callServer(final Activity activity) {
        // The same resource string is both shown in the message and dialed, so changing it updates
        // both.
        getDialogBuilder(activity, "电话：" +
                activity.getResources().getString(R.string.about_servicre_telephone_num))
                .setTitle("免费拨打客服电话")
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.callPhone(
                                activity.getResources().getString(R.string.about_servicre_telephone_num), activity);
                    }
                }).create().show();
    }

    public static void callCustomer(final Activity activity, final String tel) {
        // An empty number gets a message-only dialog with just a cancel button, and no call is
        // offered.
        if (TextUtils.isEmpty(tel)) {
            getDialogBuilder(activity, "电话号为空，请联系客服！")
                    .setNegativeButton("取消", null)
                    .create().show();
        } else {
            getDialogBuilder(activity, "打电话第一句请说：您好，我是e家洁阿姨！")
                    .setTitle("拨打客户电话")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneUtils.callPhone(tel, activity);
                        }
                    }).create().show();
        }
    }

    public static void showStandardSelectorDialog(Activity activity, final TextView textView,
                                                  String title, String confirm, final String[] data) {
        final Dialog mDialog = new Dialog(activity, R.style.Transparent_DialogStyle_BiserialPicker);
        // 自定义布局弹框
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_standard_selector, null);
        final NumberPicker mPicker = (NumberPicker) view.findViewById(R.id.dialog_standard_selector_picker);
        TextView mTitle = (TextView) view.findViewById(R.id.dialog_standard_selector_title_tv);
        TextView mConfirm = (TextView) view.findViewById(R.id.dialog_standard_selector_confirm_tv);

        mTitle.setText(title);
        mConfirm.setText(confirm);

        mPicker.setMinValue(0);
        // The picker range is exactly the indices of data, so the selected value indexes the
        // displayed strings directly. For example, three items give values 0 to 2.
        mPicker.setMaxValue(data.length - 1);
        mPicker.setDisplayedValues(data);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button writes the choice. Dismissing by an outside touch leaves
                // textView unchanged.
                textView.setText(mPicker.getDisplayedValues()[mPicker.getValue()]);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        // The dialog can be dismissed by touching outside it.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Returns all clean areas first and then all not-clean areas, each in input order. It copies
     * only the area name, icon, important flag and item names. The result keeps no marker of
     * origin, so the first clean.size() entries are the ones that need cleaning.
     */
    public static List<CleanTaskEntity> getCleanTaskList(List<OrderDetailEntity.OrdersEntity.OrderTaskListEntity.CleanEntity> clean,
                                                         List<OrderDetailEntity.OrdersEntity.OrderTaskListEntity.NotCleanEntity> notClean) {
        List<CleanTaskEntity> cleanTaskList;
        cleanTaskList = new ArrayList<>();
        for (int i = 0; i < clean.size(); i++) {
            List<CleanTaskEntity.TaskItemListEntity> itemCleanTaskList;
            itemCleanTaskList = new ArrayList<>();
            //需要清洁的任务栏
            CleanTaskEntity cleanTaskEntity = new CleanTaskEntity();
            cleanTaskEntity.setTask_area_name(clean.get(i).getTask_area_name());
            cleanTaskEntity.setIcon(clean.get(i).getIcon());
            cleanTaskEntity.setImportant(clean.get(i).getImportant());
            for (int j = 0; j < clean.get(i).getTask_item_list().size(); j++) {
                //list子栏目
                CleanTaskEntity.TaskItemListEntity itemCleanTaskEntity = new CleanTaskEntity.TaskItemListEntity();
                itemCleanTaskEntity.setItem_name(clean.get(i).getTask_item_list().get(j).getItem_name());
                itemCleanTaskList.add(itemCleanTaskEntity);
            }
            cleanTaskEntity.setTask_item_list(itemCleanTaskList);
            cleanTaskList.add(cleanTaskEntity);
        }
        for (int i = 0; i < notClean.size(); i++) {
            List<CleanTaskEntity.TaskItemListEntity> itemNotCleanTaskList;
            itemNotCleanTaskList = new ArrayList<>();
            //不需要清洁的任务栏
            CleanTaskEntity cleanTaskEntity = new CleanTaskEntity();
            cleanTaskEntity.setTask_area_name(notClean.get(i).getTask_area_name());
            cleanTaskEntity.setIcon(notClean.get(i).getIcon());
            cleanTaskEntity.setImportant(notClean.get(i).getImportant());
            for (int j = 0; j < notClean.get(i).getTask_item_list().size(); j++) {
                //list子栏目
                CleanTaskEntity.TaskItemListEntity itemCleanTaskEntity = new CleanTaskEntity.TaskItemListEntity();
                itemCleanTaskEntity.setItem_name(notClean.get(i).getTask_item_list().get(j).getItem_name());
                itemNotCleanTaskList.add(itemCleanTaskEntity);
            }
            cleanTaskEntity.setTask_item_list(itemNotCleanTaskList);
            cleanTaskList.add(cleanTaskEntity);
        }
        return cleanTaskList;
    }

    /**
     * 根据订单开始、订单结束，判断是否打开dialog
     */
    public static void showCleanTaskDialog(boolean isStart, Context context) {
        try {
            // The status defaults to 0 when nothing is saved. 1 means the pre-start prompt has
            // already been shown.
            String cleanTaskJson = (String) SPUtils.get(context, GlobalConstant.CLEAN_TASK_JSON, "");
            int status = (int) SPUtils.get(context, GlobalConstant.CLEAN_TASK_STATUS, 0);
            // If the saved JSON does not parse into an order, nothing is opened. Parse and number
            // errors are caught below.
            OrderDetailEntity.OrdersEntity ordersEntity = GsonUtil.getModleByGson(cleanTaskJson,
                    OrderDetailEntity.OrdersEntity.class);
            if (ordersEntity != null) {
                Long currentMillis = Calendar.getInstance().getTimeInMillis();
                // Booked times are stored in seconds and scaled to milliseconds. For example, a
                // begin of 36,000 s becomes 36,000,000 ms, so the pre-start window runs from
                // 32,400,000 ms up to but not including 36,000,000 ms.
                Long beginMillis = Long.valueOf(ordersEntity.getOrder_booked_begin_time()) * 1000;
                Long endMillis = Long.valueOf(ordersEntity.getOrder_booked_end_time()) * 1000;
                /*
                切换到服务列表时，订单提前1小时，判断dialog是否已经打开，后判断是否满足打开Activity的条件；
                 */
                if (isStart && status == 0 && beginMillis - 60 * 60 * 1000 <= currentMillis &&
                        currentMillis < beginMillis) {
                    // The flag is saved before the activity starts, so later calls inside the same
                    // hour skip this branch.
                    SPUtils.put(context, GlobalConstant.CLEAN_TASK_STATUS, 1);
                    Intent intent = new Intent(context, CleanTask2Activity.class);
                    intent.putExtra("dialog_isCancel", true);
                    context.startActivity(intent);
                }
                /*
                切换到服务列表时，订单进行中，打开Activity；
                 */
                else if (beginMillis <= currentMillis & isStart && currentMillis < endMillis) {
                    Intent intent = new Intent(context, CleanTask2Activity.class);
                    intent.putExtra("dialog_isCancel", true);
                    context.startActivity(intent);
                }
                /*
                订单结束，打开Activity
                 */
                else if (endMillis <= currentMillis) {
                    Intent intent = new Intent(context, CleanTask2Activity.class);
                    intent.putExtra("dialog_isCancel", false);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric booked time, is printed and swallowed.
            e.printStackTrace();
        }
    }
}
