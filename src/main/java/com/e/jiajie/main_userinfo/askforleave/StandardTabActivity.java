/*
 * Base activity for tabbed screens whose behaviour comes from subclass hooks, all empty by
 * default. onAfterCreate calls them in a fixed order: action bar, fragment list, titles, tab
 * views, then default tab. initTab builds one title per fragment and reads mTitles by the same
 * index, so the titles must be set first. tabSelector marks one title selected and adds the
 * matching fragment to the shared container.
 */
package com.e.jiajie.main_userinfo.askforleave;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准的tab样式页面
 * <ul>
 * <strong>使用规范</strong>
 * <li>必须实现 {@link #initActionBarTitle()}  初始化标题栏左右两边按钮以及主题</li>
 * <li>必须实现 {@link #setFragmentList()} 初始化Fragment列表</li>
 * <li>必须实现 {@link #setTitles()} 设置TabTitle</li>
 * <li>必须实现 {@link #setCurrentTab()} 设置默认tab</li>
 * </ul> 
 * 
 *
 */
public class StandardTabActivity extends BaseActivity4ActionBar{


	private LinearLayout mTitleContainerLl;  //tab容器
	private int mFgContainerId = R.id.standard_tab_fg_container_fl; //存放Fragemnt容器
	/**
	 * Filled by subclasses in setFragmentList, and a fragment's place in the list is its tab
	 * position.
	 */
	public List<Fragment> mFragmentList = new ArrayList<Fragment>(); // fragment 列表
	/**
	 * Must have at least mFragmentList.size() entries before initTab runs, or indexing throws. If
	 * it stays null while fragments exist, initTab fails as well.
	 */
	public String [] mTitles ; //  title 名字
	/**
	 * Filled by initTab in the same index order as mFragmentList, and tabSelector relies on that
	 * match.
	 */
	private List<TextView> mTitleList = new ArrayList<TextView>();


	@Override
	public int createContentViewFromID() {

		return R.layout.activity_standard_tab;
	}

	@Override
	public void initUI() {
		mTitleContainerLl = getView(R.id.standard_tab_title_container_ll);
	}

	@Override
	public void onAfterCreate(Bundle savedInstanceState) {

		//初始化自定义ActionBar
		initActionBarTitle();

		//初始化Fragment列表
		setFragmentList();
		
		//初始化Title名字
		setTitles();

		//初始化TAB标题
		initTab();
		
		//设置当前显示页面
		setCurrentTab();
	}

	@Override
	public void initLog() {

	}
	
	/**
	 * 初始化actionBar 左右两边按钮 以及中间标题字体
	 */
	public void initActionBarTitle(){
	}
	
	/**
	 * 设置Fragment列表
	 */
	public void setFragmentList(){
		
	}
	
	
	public void setTitles(){
		
	}
	
	public void setCurrentTab(){
		
	}

	
	/**
	 * 初始化tab
	 */
	public void initTab(){

		// Builds one tab per fragment, so an empty list builds no tabs.
		for(int i = 0 ; i < mFragmentList.size() ; i++){

			// The view is inflated without attaching, and the container is used only for layout
			// params. It is added to the container explicitly below.
			View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_standard_tab_title,mTitleContainerLl,false);
			TextView mTitle = (TextView) mView.findViewById(R.id.standard_tab_title_tv);
			mTitle.setText(mTitles[i]);
			// A final copy is kept so each listener selects its own tab index.
			final int index = i;
			mTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tabSelector(index);
				}
			});
			mTitleList.add(mTitle);
			mTitleContainerLl.addView(mView);
		}
	}
	
	public void tabSelector(int index){
		
		// With three tabs and index 1, tabs 0 and 2 are cleared, tab 1 is selected and fragment 1
		// is added. An index out of range clears every tab and adds nothing.
		for(int i = 0; i<mFragmentList.size();i++){
			
			if(i==index){
				mTitleList.get(i).setSelected(true);
				addFragment(mFgContainerId, mFragmentList.get(i));
			}else{
				mTitleList.get(i).setSelected(false);
			}
		}
	}
}
