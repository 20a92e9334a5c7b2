/*
 * Shows the account's phone number and name, read from shared preferences under fixed keys. It
 * also wires a button to the password-change screen. All views are filled once in onAfterCreate
 * and are not refreshed afterwards.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.utils.SPUtils;

/**
 * 账户管理
 */
public class AccountActivity extends BaseActivity4ActionBar implements View.OnClickListener {

    private TextView tv_phone, tv_name;
    private Button btn_amendAccount;

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_account;
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        inItActionBar(R.string.accountActivityTitle);

        tv_phone = (TextView) getView(R.id.tv_auntPhone);
        tv_name = (TextView) getView(R.id.tv_auntName);
        // SPUtils.get is given an empty-string default, so a missing key shows a blank field. The
        // cast needs whatever is stored under these keys to be a String.
        tv_phone.setText((String) SPUtils.get(this, "aunt_phone_key", ""));
        tv_name.setText((String) SPUtils.get(this, "aunt_name_key", ""));

        btn_amendAccount = (Button) getView(R.id.btn_amendAccount);
        // The button is hidden but keeps its listener. If it is made visible again, a tap opens
        // AmendPswdActivity through onClick.
        btn_amendAccount.setVisibility(View.GONE);
        btn_amendAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click handling is chosen by view id, so one listener can serve several views. Any id not
        // listed is ignored.
        switch (v.getId()) {
            case R.id.btn_amendAccount:
                startActivity(new Intent(this, AmendPswdActivity.class));
                break;
            default:
                break;
        }
    }
}
