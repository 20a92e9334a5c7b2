/*
 * Network side of the leave form. One call loads the times that can be chosen, the other submits
 * an application, and each reports back through the listener it is given.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply;

import az.mxl.network.NetWork4Base.OnDataSourceListener;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.model.ApplyLeaveEntity;

public interface LeaveApplyModel {
	/**
	 * 开始获取请假时间数据
	 * @param listener listener
	 */
	void startGetLeaveTimeNetWork(OnDataSourceListener<ApplyLeaveEntity> listener);

	/**
	 * 开始发送请假申请
	 * @param listener listener
	 */
	void startSendLeaveApplyNetWork(OnDataSourceListener<BaseBean> listener);
}
