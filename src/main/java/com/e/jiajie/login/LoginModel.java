/*
 * Network operations for login; each one starts a request and reports its outcome through the
 * given listener.
 */
package com.e.jiajie.login;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.login.model.LoginEntity;

public interface LoginModel {
    
    void getPhoneCodeNet(NetWork4Base.OnDataSourceListener<BaseBean> listener);
    
    void toLoginNet(NetWork4Base.OnDataSourceListener<LoginEntity> listener);
}
