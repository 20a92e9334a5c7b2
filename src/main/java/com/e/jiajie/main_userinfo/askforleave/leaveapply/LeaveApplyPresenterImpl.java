/*
 * Links the form view to the model. Each request clears the shared mParameter, fills in its own
 * fields and starts the model call with a listener created once and reused. Both listeners return
 * that same mParameter from getQueryParameter, so starting one request wipes the other's fields.
 * Both listeners show progress while a request runs and pass failures to the view's alert. Success
 * either hands the times to the view or shows the success dialog.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base.OnDataSourceListener;
import az.mxl.network.QueryParameter;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.model.ApplyLeaveEntity;
import com.e.jiajie.utils.SPUtils;

public class LeaveApplyPresenterImpl implements LeaveApplyPresenter{

	private QueryParameter mParameter ;
	private LeaveApplyModel mModel;
	private LeaveApplyFragmentView mView;
	private GetLeaveTimesListener mListener;
	private SendLeaveApplyListener mSendLeaveApplyListener;
	public LeaveApplyPresenterImpl(LeaveApplyFragmentView view){
		mParameter = QueryParameter.Builder();
		this.mView = view;
		mModel = new LeaveApplyModelImpl();
	}

	@Override
	public void getLeaveTimes(int leaveType) {
		mParameter.clear();
		// The time query sends only the type, with no access token, unlike the submit request.
		mParameter.put("type", leaveType);
		// Created on first use and then reused for later fetches.
		if(mListener == null){
			mListener = new GetLeaveTimesListener();
		}
		mModel.startGetLeaveTimeNetWork(mListener);
	}

	/**
	 * 发起请假申请
	 */
	@Override
	public void sendLeaveApply(int leaveType, String time) {
		mParameter.clear();
		mParameter
		.put("leave_type", leaveType)
		.put("leave_time", time)
		.put("access_token",SPUtils.get(MainApplication.getContext(), "access_token_key", ""))
		.put("platform_version", "android_aunt3.0");
		if(mSendLeaveApplyListener == null){
			mSendLeaveApplyListener = new SendLeaveApplyListener();
		}
		mModel.startSendLeaveApplyNetWork(mSendLeaveApplyListener);
	}

	private class GetLeaveTimesListener implements OnDataSourceListener<ApplyLeaveEntity>{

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
			// The error's style and message go to the view unchanged.
			mView.showAlertMsg(err.getMsgStyle(), err.getMsg());
		}

		@Override
		public void onSuccessData(ApplyLeaveEntity response, Object tag) {
			mView.initLeaveTimesDialog(response);
		}

		@Override
		public QueryParameter getQueryParameter() {
			// Returns the live shared object, so the values are whatever the last clear and put
			// left there.
			return mParameter;
		}

	}
	
	private class SendLeaveApplyListener implements OnDataSourceListener<BaseBean>{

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
			mView.showAlertMsg(err.getMsgStyle(), err.getMsg());	
		}

		@Override
		public void onSuccessData(BaseBean response, Object tag) {
			//显示申请成功Dialog
			mView.showApplySuccessDialog();			
		}

		@Override
		public QueryParameter getQueryParameter() {
			return mParameter;
		}

	}
}
