/*
 * Fetches leave history from the worker/get-worker-leave-history endpoint, parsed into
 * LeaveHistoryEntity. It uses one network object built in the constructor.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.main_userinfo.askforleave.leavehistory.model.LeaveHistoryEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class LeaveHistoryModelImpl implements LeaveHistoryModel {
    private EJiaJieNetWork<LeaveHistoryEntity> mGetHistoryNetWork;

    public LeaveHistoryModelImpl() {
        mGetHistoryNetWork = new EJiaJieNetWork<>("worker/get-worker-leave-history", LeaveHistoryEntity.class);
    }

    /**
     * The same network object serves every call; only the listener is set again before each start.
     */
    @Override
    public void startGetHistoryNetWork(NetWork4Base.OnDataSourceListener<LeaveHistoryEntity> listener) {
        mGetHistoryNetWork.setOnDataSourceListener(listener);
        mGetHistoryNetWork.start();
    }
}
