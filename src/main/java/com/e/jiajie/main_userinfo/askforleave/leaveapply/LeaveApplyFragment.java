/*
 * Leave application form. A radio group picks the leave type: 1 for rest and 2 for busy. Each type
 * change clears the chosen time and asks the presenter for that type's times. The presenter calls
 * back initLeaveTimesDialog, which stores the times that a tap on the time field offers in a
 * selector dialog. As the presenter's view, the fragment passes progress, alerts and the success
 * dialog on to the host activity.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import az.mxl.lib.log.LogUtils;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.model.ApplyLeaveEntity;
import com.e.jiajie.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 请假申请页面
 * 
 */
public class LeaveApplyFragment extends BaseFragment implements LeaveApplyFragmentView, OnClickListener {

	private RadioGroup mRadioGroup;
	private TextView mSelectTimeTv;
	private TextView mSubmitTv;
	// 请假时间列表
	private String[] mLeaveTimes;
	private LeaveApplyPresenter mPresenter;

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_leave_apply, null);
	}

	@Override
	public void initUI(View view) {
		mRadioGroup = getView(R.id.fg_leave_type_rg);
		mSelectTimeTv = getView(R.id.fg_leave_selected_time_tv);
		mSelectTimeTv.setOnClickListener(this);
		mSubmitTv = getView(R.id.fg_leave_submit_apple_tv);
		mSubmitTv.setOnClickListener(this);

	}

	@Override
	public void initData(View view) {
		// The presenter is created before the listener and the first fetch, which both use it.
		mPresenter = new LeaveApplyPresenterImpl(this);
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.fg_leave_type_rest_rb:
					// Clears the time chosen for the other type, because the new type gets its own
					// time list.
					mSelectTimeTv.setText("");
					mPresenter.getLeaveTimes(getLeaveType());
					break;
				// 忙时
				case R.id.fg_leave_type_busy_rb:
					mSelectTimeTv.setText("");
					mPresenter.getLeaveTimes(getLeaveType());
					break;

				}
			}
		});
		// Loads times for the type checked at start, so a list can exist before any change.
		mPresenter.getLeaveTimes(getLeaveType());
	}

	/**
	 * <strong>根据当前选中的布局按钮获取当前的请假类型</strong></br> 1. 请假 2. 忙时
	 * 
	 * @return
	 */
	public int getLeaveType() {
		// Type 1 is the default, and it stays 1 when no button is checked or the id is unknown.
		int type = 1;
		switch (mRadioGroup.getCheckedRadioButtonId()) {
		case R.id.fg_leave_type_rest_rb:
			type = 1;
			break;
		case R.id.fg_leave_type_busy_rb:
			type = 2;
			break;
		}
		return type;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fg_leave_selected_time_tv:
			// mLeaveTimes is null until a response has been stored, and a null or empty list shows
			// a toast instead of the dialog.
			if (mLeaveTimes != null && mLeaveTimes.length != 0) {
				ViewUtil.showStandardSelectorDialog(baseActivity, mSelectTimeTv,"请选择时间" ,"确定", mLeaveTimes);
			} else {
				ViewUtil.showAlterToast("时间无效,请重新选择");
			}
			break;
		case R.id.fg_leave_submit_apple_tv:

			ViewUtil.showAlterToast(getActivity(), R.string.no_no);

			break;
		}

	}


	/**
	 * 初始化请假时间选择
	 * @param mEntity  Entity
	 */
	@Override
	public void initLeaveTimesDialog(ApplyLeaveEntity mEntity) {
		try{
			// If mEntity is null, an exception is caught and mLeaveTimes keeps its earlier value.
			// If getLeaveTime returns null, mLeaveTimes becomes null, the loop throws and the
			// exception is caught, and the click guard covers the null.
			mLeaveTimes = mEntity.getLeaveTime();
			for (String time : mLeaveTimes) {
				LogUtils.d4defualtTag(">" + time);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void initLog() {

	}

	@Override
	public void showApplySuccessDialog() {
		
		ViewUtil.showCustomDialog(baseActivity, null, "请假提交成功", "确定", null, null);
	}
	

	@Override
	public void showProgressBar() {
		// Progress display is passed to the host activity, so it covers the whole screen and not
		// just this fragment.
		baseActivity.showProgress();
	}

	@Override
	public void hideProgressBar() {
		baseActivity.hideProgress();
	}

	@Override
	public void showAlertMsg(String msgStyle, String alertMsg) {
		ViewUtil.showAlertMsg(baseActivity, msgStyle, alertMsg);
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 友盟分析 */
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		/** 友盟分析 */
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
