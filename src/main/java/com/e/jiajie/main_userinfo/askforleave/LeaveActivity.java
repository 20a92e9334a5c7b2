/*
 * Runs the leave screen, where two tabs, apply and history, swap one content container between two
 * fragments. Both fragments are built once in initUI and reused on every switch. The action bar's
 * right button opens a web view with the leave explanation, and opening the screen selects the
 * apply tab. selectTab uses the tab views from initUI, so initUI must run before it. The analytics
 * agent gets page start and end calls on each resume and pause.
 */
package com.e.jiajie.main_userinfo.askforleave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.activity.WebViewActivity;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.e.jiajie.main_userinfo.askforleave.leaveapply.LeaveApplyFragment;
import com.e.jiajie.main_userinfo.askforleave.leavehistory.LeaveHistoryFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 请假页面
 * 
 */
public class LeaveActivity extends BaseActivity4ActionBar implements OnClickListener {

	private LeaveApplyFragment mApplyFragment;
	private LeaveHistoryFragment mHistoryFragment;
	private TextView mTabApplyTv, mTabHistory;
	private static final String WEB_URL = "http://m2.homeservice.example/auntLeaveExplain.html";
	private static final String WEB_TITLE = "请假说明";

	@Override
	public void onBeforeCreate(Bundle savedInstanceState) {
		super.onBeforeCreate(savedInstanceState);

	}

	@Override
	public int createContentViewFromID() {
		return R.layout.activity_leave;
	}

	@Override
	public void initUI() {

		mTabApplyTv = getView(R.id.leave_tab_apply_tv);
		mTabApplyTv.setOnClickListener(this);
		mTabHistory = getView(R.id.leave_tab_history_tv);
		mTabHistory.setOnClickListener(this);

		// Reused on every tab switch, so addFragment always gets these same two instances and
		// never fresh ones.
		mApplyFragment = new LeaveApplyFragment();
		mHistoryFragment = new LeaveHistoryFragment();
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		// 自定义标题栏
		inItActionBar4TwoBtn(R.string.title_activity_want_leave, R.string.leave_title_right_txt,
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// 打开webView 查看请假说明
						Intent intent = new Intent(LeaveActivity.this, WebViewActivity.class);
						// The web view screen reads its title and address under these two keys, so
						// renaming a key means changing both sides.
						intent.putExtra("webView_title", WEB_TITLE);
						intent.putExtra("webView_url", WEB_URL);
						startActivity(intent);

					}
				});
		superProBar();
		// 设置默认tab
		selectTab(0);
	}

	/**
	 * 完成选择逻辑Fragment所需要的逻辑处理
	 * 
	 * @param position
	 *            选择选项卡 0. 申请页面 1. 历史记录页面
	 */
	public void selectTab(int position) {
		// Each case selects one tab and clears the other, so only one tab shows as selected. Any
		// position other than 0 or 1 changes nothing. For example, tapping the history tab leads
		// to selectTab(1), which selects mTabHistory and adds mHistoryFragment to the container.
		switch (position) {
		// 申请页面
		case 0:
			mTabApplyTv.setSelected(true);
			mTabHistory.setSelected(false);
			addFragment(R.id.leave_fragment_content_fl, mApplyFragment);
			break;
		// 历史记录
		case 1:
			mTabApplyTv.setSelected(false);
			mTabHistory.setSelected(true);
			addFragment(R.id.leave_fragment_content_fl, mHistoryFragment);
			break;
		}

	}

	@Override
	public void initLog() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 友盟分析 */
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 友盟分析 */
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Maps each tab view's id to its position, and ids from other views are ignored.
		switch (v.getId()) {

		case R.id.leave_tab_apply_tv:
			selectTab(0);
			break;
		case R.id.leave_tab_history_tv:
			selectTab(1);
			break;

		default:
			break;
		}
	}
}
