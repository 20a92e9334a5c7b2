/*
 * Connects HomeFragmentView to HomeModelImpl. getHomeData starts the request with a fresh
 * InitHomeListener. That listener shows progress before the call, hides it after, shows the error
 * message on failure, and passes the parsed HomeEntity to the view on success. Each request also
 * sends device and location details.
 */
package com.e.jiajie.main_home;

import android.os.Build;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.base.MainApplication;
import com.e.jiajie.main_home.model.HomeEntity;
import com.e.jiajie.model.UserDataModel;
import com.e.jiajie.utils.PhoneUtils;
import com.e.jiajie.utils.ScreenUtils;
import com.e.jiajie.utils.ViewUtil;

public class HomePresenterImpl implements HomePresenter{

    private HomeFragmentView mView;
    private HomeModel mModel;

    public HomePresenterImpl(HomeFragmentView homeFragmentView) {
        mView = homeFragmentView;
        // The model is created here rather than passed in, so each presenter owns its own request
        // object.
        mModel = new HomeModelImpl();
    }

    @Override
    public void getHomeData() {
        // A new listener on each call; it holds no state of its own, so repeated calls behave the
        // same.
        mModel.startInitHomeNetWork(new InitHomeListener());
    }

    private class InitHomeListener implements NetWork4Base.OnDataSourceListener<HomeEntity> {

        @Override
        public void onPerData() {
            mView.showProgressBar();
        }

        @Override
        public void onFinishData() {
            mView.hideProgressBar();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            ViewUtil.showAlterToast(err.getMsg());
        }

        @Override
        public void onSuccessData(HomeEntity response, Object tag) {
            mView.initHomeData(response);
        }

        @Override
        public QueryParameter getQueryParameter() {
            String imei = PhoneUtils.getDeviceIMEI(MainApplication.getContext());
            // Width, an asterisk, then height; for example, 720 and 1280 give 720*1280.
            String resolution = ScreenUtils.getScreenWidth(MainApplication.getContext()) + "*" + ScreenUtils.getScreenHeight(
                    MainApplication.getContext());
            // For example, a release of 5.1 gives android5.1.
            String androidVersion = "android" + Build.VERSION.RELEASE;
            String operation = PhoneUtils.getNetworkOperatorName(MainApplication.getContext());

            // City and coordinates come from UserDataModel when the request is built, so whatever
            // it last stored is sent. leveltype is always the string 1.
            String cityName = UserDataModel.getInstance().getCity();
            double lng = UserDataModel.getInstance().getLongitude();
            double lat = UserDataModel.getInstance().getLatitude();

            return QueryParameter.Builder().put("leveltype", "1").put("imei", imei).put("resolution", resolution)
                    .put("os_version", androidVersion).put("operation", operation).put("city_name", cityName)
                    .put("lng", lng).put("lat", lat);
        }
    }
}
