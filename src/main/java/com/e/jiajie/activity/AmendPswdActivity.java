/*
 * Collects the old password and the new password twice, checks them on the device, and only then
 * sends the change request. Views are found and the click listener is attached in initUI, while
 * onAfterCreate sets up the title bar with a button that calls customer service. The progress
 * indicator is shown before the request is sent and hidden when the success callback runs. The
 * result dialog closes the activity when it is confirmed.
 */
package com.e.jiajie.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.model.ResultModel;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.RequestProxy;
import com.e.jiajie.volleyutil.VolleyListener;

import java.util.regex.Pattern;

/**
 * 密码修改
 */
public class AmendPswdActivity extends BaseActivity4ActionBar {

    private EditText et_oldPswd, et_newPswd1, et_newPswd2;
    private Button btn_amend;

    /**
     * This is the minimum length for the new password. The check uses length() < pswd_min, so a
     * 6-digit password passes and a 5-digit one fails.
     */
    private int pswd_min = 6;

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_amendpswd;
    }

    @Override
    public void initLog() {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        inItActionBar4TwoBtn(R.string.amendPswdActivityTitle, R.string.icon_kefu,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtil.callServer(AmendPswdActivity.this);
                    }
                });

        superProBar();

    }

    @Override
    public void initUI() {
        //密码修改
        et_oldPswd = (EditText) getView(R.id.tv_oldPswd);
        et_newPswd1 = (EditText) getView(R.id.tv_newPswd1);
        et_newPswd2 = (EditText) getView(R.id.tv_newPswd2);

        btn_amend = (Button) getView(R.id.btn_amendPswd);
        btn_amend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPswd = et_oldPswd.getText().toString().trim();
                String newPswd1 = et_newPswd1.getText().toString().trim();
                String newPswd2 = et_newPswd2.getText().toString().trim();
                // Each field is trimmed first, so input made only of spaces counts as empty. This
                // check runs before the numeric test, which matters because the "[0-9]*" pattern
                // would accept an empty string.
                if (TextUtils.isEmpty(oldPswd) || TextUtils.isEmpty(newPswd1) || TextUtils.isEmpty(newPswd2)) {//数据不完整
                    showInputErrorDialog("数据填写不完全");
                    return;
                }

                // The order of checks decides which error is shown. The digits-only test comes
                // first, then length, then whether the two entries match. For example, "12345"
                // typed twice fails on length with "密码最少6数" before equality is ever checked.
                if (!isNumeric(oldPswd) || !isNumeric(newPswd1) || !isNumeric(newPswd2)) {//不为10进制数字
                    showInputErrorDialog("密码只能由数字组成");
                } else if (newPswd1.length() < pswd_min) {//长度不合格
                    showInputErrorDialog("密码最少" + pswd_min + "数");
                } else if (!newPswd1.equals(newPswd2)) {//两次输入密码不一致
                    // When the two entries differ, confirming the dialog clears both new-password
                    // fields, while the old password is kept.
                    ViewUtil.getDialogBuilder(AmendPswdActivity.this, "输入的密码不一致，请重新输入")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    et_newPswd1.setText("");
                                    et_newPswd2.setText("");
                                }
                            }).create().show();
                } else {//数据正确
                    showProgress();
                    // The trimmed old password and the first new entry are sent. newPswd2 is not
                    // needed here because it has already been shown to be equal to newPswd1.
                    RequestProxy.getInstance().sendAmenPswd(oldPswd, newPswd1, new VolleyListener.VolleyListenerSuccess() {
                        @Override
                        public void onResponse(ResultModel model) {
                            hideProgress();
                            // The message comes from the shared ResultModel singleton, not from
                            // the model passed to this callback. Confirming the dialog calls
                            // finish(), which returns to the previous screen.
                            ViewUtil.getDialogBuilder(AmendPswdActivity.this, ResultModel.getInstance().getMsg())
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create().show();
                        }
                    });
                }
            }
        });
    }

    /**
     * This dialog is used for validation errors. Its button has a null listener, so tapping it
     * only dismisses the dialog and leaves the fields unchanged.
     */
    public void showInputErrorDialog(String msg) {
        ViewUtil.getDialogBuilder(this, msg).setPositiveButton("确定", null).create().show();
    }


    /**
     * This method compiles the pattern again on every call. matches() needs the whole string to be
     * ASCII digits, so "12a4" returns false, while "" returns true because of the '*'.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
