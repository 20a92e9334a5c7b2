/*
 * Starts the leave-history request and reports its progress and result through the given listener.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.main_userinfo.askforleave.leavehistory.model.LeaveHistoryEntity;

/**
 * 请假历史Model层接口
 */

public interface LeaveHistoryModel {

    void startGetHistoryNetWork(NetWork4Base.OnDataSourceListener<LeaveHistoryEntity> listener);

}
