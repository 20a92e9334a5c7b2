/*
 * Wraps one reusable request to the worker orders endpoint, created in the constructor; each call
 * sets the given listener on that same request object and then starts it.
 */
package com.e.jiajie.main_home;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.main_home.model.HomeEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class HomeModelImpl implements HomeModel {
    private EJiaJieNetWork<HomeEntity> initHomeNetWork;

    public HomeModelImpl() {
        initHomeNetWork = new EJiaJieNetWork<>("order/get-worker-orders", HomeEntity.class);
    }

    @Override
    public void startInitHomeNetWork(NetWork4Base.OnDataSourceListener<HomeEntity> onDataSourceListener) {
        initHomeNetWork.setOnDataSourceListener(onDataSourceListener);
        initHomeNetWork.start();
    }
}
