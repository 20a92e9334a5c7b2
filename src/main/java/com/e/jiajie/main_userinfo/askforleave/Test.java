/*
 * Example screen built on the tab base, with apply and history tabs at positions 0 and 1 and the
 * first shown by default. setFragmentList adds the fields set in initUI, so initUI must run before
 * onAfterCreate, or null fragments are added.
 */
package com.e.jiajie.main_userinfo.askforleave;

import com.e.jiajie.main_userinfo.askforleave.leaveapply.LeaveApplyFragment;
import com.e.jiajie.main_userinfo.askforleave.leavehistory.LeaveHistoryFragment;

public class Test extends StandardTabActivity{

	private LeaveApplyFragment mApplyFragment;
	private LeaveHistoryFragment mHistoryFragment;
	@Override
	public void initUI() {
		super.initUI();
		
		mApplyFragment = new LeaveApplyFragment();
		mHistoryFragment = new LeaveHistoryFragment();
		
	}
	@Override
	public void initActionBarTitle() {
		inItActionBar("测试");
		superProBar();
	}

	@Override
	public void setFragmentList() {
		// The add order gives positions 0 and 1, which line up with the titles in setTitles.
		mFragmentList.add(mApplyFragment);
		mFragmentList.add(mHistoryFragment);
	}
	@Override
	public void setTitles() {
		mTitles = new String[]{"申请","历史"};
	}
	
	@Override
	public void setCurrentTab() {
		tabSelector(0);
	}
}
