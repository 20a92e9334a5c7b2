/*
 * Serves as a base listener for NetWork requests whose only active behaviour is handling a 401
 * reply: it opens the login screen and then clears the other screens. The remaining callbacks do
 * nothing and getQueryParameter returns null, so subclasses override only the callbacks they need.
 */
package com.e.jiajie.volleyutil;

import android.content.Intent;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.login.LoginActivity;

public class EjiajieNetWorkListener<T> implements NetWork4Base.OnDataSourceListener<T> {


    @Override
    public void onPerData() {

    }

    @Override
    public void onFinishData() {

    }

    @Override
    public void onFailData(ErrorInfo err, Object tag) {
        // The code and the message are logged as one string, then only code 401 triggers any
        // action.
        LogUtils.d4defualtTag(err.getCode() + err.getMsg());
        if (err.getCode() == 401) {
            // With no screen open there is none to start the login from.
            if (MainApplication.getInstance().getActivityManager().currentActivity() != null)
                MainApplication.getInstance().getActivityManager().currentActivity().startActivity(new Intent(MainApplication.getInstance().getActivityManager().currentActivity(), LoginActivity.class));
            // This runs after the login screen is started, and it runs even when no screen was
            // open, so the stack clearing does not depend on the null check above.
            MainApplication.getInstance().getActivityManager().popAllActivityExceptOne(LoginActivity.class);
        }
    }

    @Override
    public void onSuccessData(T response, Object tag) {

    }

    @Override
    public QueryParameter getQueryParameter() {
        return null;
    }
}
