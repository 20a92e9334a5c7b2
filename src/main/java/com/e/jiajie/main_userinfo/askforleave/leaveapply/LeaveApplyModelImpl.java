/*
 * Holds one request object per endpoint, both built once in the constructor and reused. Each start
 * call sets the listener and then starts the request. Because the request object is kept, a later
 * call replaces the listener of an earlier one. Request parameters are not passed here and must
 * come from the listener.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply;

import az.mxl.network.NetWork4Base.OnDataSourceListener;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.model.ApplyLeaveEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class LeaveApplyModelImpl implements LeaveApplyModel{

	private EJiaJieNetWork<ApplyLeaveEntity> mLeaveTimeNetWork ;
	private EJiaJieNetWork<BaseBean> mSendLeaveApplyNetWork;

	public LeaveApplyModelImpl(){
		mLeaveTimeNetWork = new EJiaJieNetWork<ApplyLeaveEntity>("worker/worker-leave",ApplyLeaveEntity.class);
		mSendLeaveApplyNetWork = new EJiaJieNetWork<BaseBean>(1,"worker/handle-worker-leave",BaseBean.class);
	}

	@Override
	public void startGetLeaveTimeNetWork(OnDataSourceListener<ApplyLeaveEntity> listener) {
		// The listener is set before start, so callbacks reach the listener of the current caller.
		mLeaveTimeNetWork.setOnDataSourceListener(listener);
		mLeaveTimeNetWork.start();
	}

	/**
	 * 开始发送请假申请
	 * @param listener listener
	 */
	@Override
	public void startSendLeaveApplyNetWork(OnDataSourceListener<BaseBean> listener) {
		mSendLeaveApplyNetWork.setOnDataSourceListener(listener);
		mSendLeaveApplyNetWork.start();
	}


}
