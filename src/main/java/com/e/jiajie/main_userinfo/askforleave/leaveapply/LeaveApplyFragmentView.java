/*
 * Callbacks the presenter uses to return leave times and the apply result to the form, on top of
 * BaseView's progress and alert calls.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.model.ApplyLeaveEntity;

public interface LeaveApplyFragmentView extends BaseView{
	/**
	 * 初始化请假时间选择
	 * @param entity entity 
	 */
	void initLeaveTimesDialog(ApplyLeaveEntity entity);
	
	/**
	 * 显示申请成功 dialog
	 */
	void showApplySuccessDialog();
}
