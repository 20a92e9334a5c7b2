/*
 * Fetches a worker's completed or cancelled order history, each from its own endpoint, and passes
 * the results to the caller's listener.
 */
package com.e.jiajie.main_userinfo.historyorder;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class HistoryOrderModelImpl implements HistoryOrderModel {

    private EJiaJieNetWork<OrderDetailEntity> getCompleteNetWork;
    private EJiaJieNetWork<OrderDetailEntity> getCancelNetWork;

    public HistoryOrderModelImpl() {
        this.getCompleteNetWork = new EJiaJieNetWork<>("order/worker-done-orders-history", OrderDetailEntity.class);
        this.getCancelNetWork = new EJiaJieNetWork<>("order/worker-cancel-orders-history", OrderDetailEntity.class);
    }

    @Override
    public void startGetCompleteHistoryOrder(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener) {
        // Both endpoints are built once in the constructor and reused; the listener is set before
        // start() so each new request reports to the latest caller.
        this.getCompleteNetWork.setOnDataSourceListener(listener);
        this.getCompleteNetWork.start();
    }

    @Override
    public void startGetCancelHistoryOrder(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener) {
        this.getCancelNetWork.setOnDataSourceListener(listener);
        this.getCancelNetWork.start();
    }
}
