/*
 * Model contract: starts the home data request and reports to the given listener.
 */
package com.e.jiajie.main_home;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.main_home.model.HomeEntity;

public interface HomeModel {

    public void startInitHomeNetWork(NetWork4Base.OnDataSourceListener<HomeEntity> onDataSourceListener);
}
