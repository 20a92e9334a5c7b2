package com.e.jiajie.main_userinfo.askforleave.leaveapply;

public interface LeaveApplyPresenter {

	/**
	 * <strong>获取请假时间</strong>
	 * @param leaveType 请假类型
	 */
	void getLeaveTimes(int leaveType);
	
	/**
	 * 请假申请
	 * @param leaveType 请假类型
	 * @param time 请假时间
	 */
	void sendLeaveApply(int leaveType, String time);
}
