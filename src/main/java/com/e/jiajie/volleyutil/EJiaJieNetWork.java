/*
 * Adapts the NetWork base class to the app's main API host. The constructors only forward to the
 * matching NetWork constructors. The overrides supply the host, the fields attached to every
 * request and the request logging. getOftenParameter and postOftenParameter read the same two
 * values, the saved access token and a version label, so GET and POST requests carry identical
 * common fields. Both values are rebuilt on every call, so a token saved after login reaches the
 * next request without recreating this object.
 */
package com.e.jiajie.volleyutil;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.NetWork;
import az.mxl.network.NetWork4Base;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.utils.AppUtils;
import com.e.jiajie.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class EJiaJieNetWork<T> extends NetWork<T> {


    public EJiaJieNetWork(String server, Class<T> mClass) {
        super(server, mClass);
    }

    public EJiaJieNetWork(int mMethod, String server, Class<T> mClass) {
        super(mMethod, server, mClass);

    }

    public EJiaJieNetWork(String server, Class<T> mClass, NetWork4Base.OnDataSourceListener<T> listener) {
        super(server, mClass, listener);

    }

    public EJiaJieNetWork(String server, Class<T> mClass, NetWork4Base.OnDataSourceSuccessListener<T> listener) {
        super(server, mClass, listener);
    }

    public EJiaJieNetWork(int mMethod, String server, Class<T> mClass, NetWork4Base.OnDataSourceListener<T> listener) {
        super(mMethod, server, mClass, listener);

    }

    private static final String formalUrl_v2 = "https://api.homeservice.example/";
    private static final String formalTestUrl_v2 = "https://test.api.homeservice.example/";
    private static final String testUrl_v2 = "https://dev.api.homeservice.example/";


    /**
     * The jiajie.host system property replaces formalUrl_v2 whenever it is set, and it is read on
     * each call.
     */
    @Override
    public String getHost() {
        // -Djiajie.host=http://localhost:8080/ points the app at the local stand-in server
        return System.getProperty("jiajie.host", formalUrl_v2);
    }

    @Override
    public String getOftenParameter() {
        // With no saved token SPUtils returns the default "", so a version name 2.1 yields
        // "access_token=&app_version=android_aunt_2.1".
        String version_name = "android_aunt_" + AppUtils.getVersionName(MainApplication.getContext());
        String accessToken = (String) SPUtils.get(MainApplication.getContext(),GlobalConstant.ACCESS_TOKEN,"");
        return "access_token=" + accessToken + "&app_version=" + version_name;
    }

    @Override
    public Map<String, String> postOftenParameter() {
        Map<String,String> parameter = new HashMap<String, String>();
        String version_name = "android_aunt_" + AppUtils.getVersionName(MainApplication.getContext());
        String accessToken = (String) SPUtils.get(MainApplication.getContext(),GlobalConstant.ACCESS_TOKEN,"");
        parameter.put("access_token",accessToken);
        parameter.put("app_version",version_name);
        return parameter;
    }

    @Override
    public void debugApi(String url) {
        // Logs a label line, then the URL cut at its first '?'. For example "a/b?access_token=t"
        // is logged as "a/b", and a URL without '?' is logged whole.
        LogUtils.w4defualtTag("url:");
        // 只记录接口路径，查询参数中含有 access_token
        int queryStart = url.indexOf('?');
        LogUtils.w4defualtTag(queryStart < 0 ? url : url.substring(0, queryStart));
    }
}
