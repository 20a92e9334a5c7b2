/*
 * Lists the saved addresses for a customer phone number passed in by HelpOrderActivity. After the
 * screen is set up, the user-addresses request is sent with that phone, and a successful response
 * puts a header showing the phone above an adapter built from the returned addresses. If a result
 * for request code 10000 comes back with RESULT_OK, the screen passes RESULT_OK on to its caller
 * and finishes.
 */
package com.e.jiajie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.adapter.SelectAddressAdapter;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.model.SelectAddressEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

/**
 * 选择地址列表
 */
public class SelectAddressActivity extends BaseActivity4ActionBar {
    private ListView lv;
    private TextView errTv;
    private String customerPhone;
    private LayoutInflater mInflater;
    private static final String CUSTOMER_PHONE = "customerPhone";

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Intent intent = getIntent();
        customerPhone = intent.getStringExtra(CUSTOMER_PHONE);
        // The inflater is created here so that the success callback can inflate the header view
        // later.
        mInflater = LayoutInflater.from(this);

    }

    @Override
    public int createContentViewFromID() {
        return R.layout.layout_versatile_listview2;
    }

    @Override
    public void initUI() {
        super.initUI();
        lv = (ListView) findViewById(R.id.lv);
        errTv = (TextView) findViewById(R.id.err_tv);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("选择地址");
        superProBar();
        getAddressNet.start();
    }

    public static void actionStart(HelpOrderActivity activity, String phone) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(CUSTOMER_PHONE, phone);
        // Request code 10007 lets HelpOrderActivity tell this result apart from its other screens.
        activity.startActivityForResult(intent, 10007);
    }

    EJiaJieNetWork<SelectAddressEntity> getAddressNet = new EJiaJieNetWork<>("worker/user-addresses", SelectAddressEntity.class, new NetWork4Base.OnDataSourceListener<SelectAddressEntity>() {
        @Override
        public void onPerData() {
            showProgress();
        }

        @Override
        public void onFinishData() {
            hideProgress();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            setErr(err.getMsg());
        }

        @Override
        public void onSuccessData(SelectAddressEntity response, Object tag) {
            // A null response, null addresses or an empty list show the error text and hide the
            // list instead.
            if (response != null && response.getAddresses() != null && response.getAddresses().size() > 0) {
                //加头部
                View view = mInflater.inflate(R.layout.head_select_address, null);
                TextView phoneTv = (TextView) view.findViewById(R.id.head_phone_tv);
                phoneTv.setText(customerPhone);
                // The header is added before setAdapter and shows the phone taken from the
                // launching Intent.
                lv.addHeaderView(view);
                lv.setAdapter(new SelectAddressAdapter(response.getAddresses(), SelectAddressActivity.this));
            } else {
                setErr("数据错误");
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return QueryParameter.Builder()
                    .put("phone", customerPhone);
        }
    });

    @Override
    public void initLog() {

    }

    /**
     * Returns the phone read in onBeforeCreate, which is null if the extra was absent.
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    private void setErr(String message) {
        errTv.setText(message);
        errTv.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10000 is passed up; any other result leaves this screen open.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
