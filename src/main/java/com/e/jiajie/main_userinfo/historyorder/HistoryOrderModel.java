/*
 * Declares separate fetches for completed and cancelled history orders; each fetch reports an
 * OrderDetailEntity through the listener passed in.
 */
package com.e.jiajie.main_userinfo.historyorder;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.order.model.OrderDetailEntity;

public interface HistoryOrderModel {
    void startGetCompleteHistoryOrder(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener);

    void startGetCancelHistoryOrder(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener);

}
