/*
 * Holds one request object per endpoint. Each call attaches the listener and starts the request,
 * and the query sent comes from that listener's getQueryParameter. The login request is built with
 * an extra leading argument, 1, which the code request does not take.
 */
package com.e.jiajie.login;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.login.model.LoginEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class LoginModelImpl implements LoginModel {
    
    private EJiaJieNetWork<BaseBean> getPhoneCodeNet = new EJiaJieNetWork<BaseBean>("send-sms/send-worker-message-code",BaseBean.class);
    private EJiaJieNetWork<LoginEntity> toLoginNet = new EJiaJieNetWork<LoginEntity>(1,"auth/worker-login",LoginEntity.class);

    @Override
    public void getPhoneCodeNet(NetWork4Base.OnDataSourceListener<BaseBean> listener) {
        getPhoneCodeNet.setOnDataSourceListener(listener);
        getPhoneCodeNet.start();
    }

    @Override
    public void toLoginNet(NetWork4Base.OnDataSourceListener<LoginEntity> listener) {
        toLoginNet.setOnDataSourceListener(listener);
        toLoginNet.start();
    }
}
