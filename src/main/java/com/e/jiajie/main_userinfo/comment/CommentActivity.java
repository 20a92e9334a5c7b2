/*
 * Shows the user's comments split over three swipeable tabs, each backed by its own fragment
 * inside a ViewPager. initUI binds the tab views and click listeners; onAfterCreate then sets the
 * title, places the sliding cursor image and builds the pager adapter. Tab clicks only move the
 * pager, so the pager's page-change listener is where the cursor slides and the tab text is
 * highlighted. The cursor relies on shared state: offset and bmpW from InitImage set the step
 * width, and currIndex remembers the page the cursor last moved to.
 */
package com.e.jiajie.main_userinfo.comment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论页面.
 * 按满意、一般、差评三个页签显示评论
 */
public class CommentActivity extends BaseActivity4ActionBar {

    private RelativeLayout mSatisfactionTab, mOrdinaryTab, mNegativeTab;
    private View mSatisfactionLine, mOrdinaryLine, mNegativeLine;
    private TextView mSatisfactionTv, mOrdinaryTv, mNegativeTv;

    private ViewPager mViewPager;
    private List<Fragment> fragments;

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_comment;
    }

    @Override
    public void initLog() {

    }

    @Override
    public void initUI() {
        super.initUI();

        mSatisfactionTab = (RelativeLayout) findViewById(R.id.tabMenu_tab1_rl);
        mOrdinaryTab = (RelativeLayout) findViewById(R.id.tabMenu_tab2_rl);
        mNegativeTab = (RelativeLayout) findViewById(R.id.tabMenu_tab3_rl);

        mSatisfactionTv = (TextView) findViewById(R.id.tabMenu_tab1_tv);
        mOrdinaryTv = (TextView) findViewById(R.id.tabMenu_tab2_tv);
        mNegativeTv = (TextView) findViewById(R.id.tabMenu_tab3_tv);

        mSatisfactionLine = findViewById(R.id.tabMenu_tab1_view);
        mOrdinaryLine = findViewById(R.id.tabMenu_tab2_view);
        mNegativeLine = findViewById(R.id.tabMenu_tab3_view);

        mSatisfactionTv.setText("满意");
        mOrdinaryTv.setText("一般");
        mNegativeTv.setText("差评");

        mViewPager = (ViewPager) findViewById(R.id.comment_viewPager);
        // With three pages, a limit of 2 keeps every fragment alive off screen, so none is torn
        // down and recreated while swiping between tabs.
        mViewPager.setOffscreenPageLimit(2);

        // Each listener carries its tab's page index, 0 to 2, matching the order the fragments are
        // added in initFragment.
        mSatisfactionTab.setOnClickListener(new rlListener(0));
        mOrdinaryTab.setOnClickListener(new rlListener(1));
        mNegativeTab.setOnClickListener(new rlListener(2));
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        inItActionBar("我的评论");
        // InitImage must run before initFragment. The page-change listener reads offset and bmpW
        // once, when it is created, and would get 0 for both if the order were swapped.
        InitImage();
        initFragment();
    }

    /**
     * offset is the left margin that centers the cursor under a tab, bmpW is the cursor bitmap
     * width, and currIndex is the page the cursor currently sits under.
     */
    private ImageView image;
    private int offset;
    private int bmpW;
    private int currIndex = 0;

    /**
     * 初始化头标
     */
    public void InitImage()
    {
        image = (ImageView)findViewById(R.id.cursor);
        image.setVisibility(View.VISIBLE);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_cursor)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // 计算偏移量, 3表示选项卡数量
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);
    }

    /**
     * 初始化Fragment集合
     */
    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        SatisfactionFragment satisfactionFragment = new SatisfactionFragment();
        OrdinaryFragment ordinaryFragment = new OrdinaryFragment();
        NegativeFragment negativeFragment = new NegativeFragment();
        fragments.add(satisfactionFragment);
        fragments.add(ordinaryFragment);
        fragments.add(negativeFragment);

        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mViewPager.setAdapter(fragmentStatePagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The step between tabs is one margin on each side plus the cursor width. With the
            // numbers above, 150 * 2 + 60 = 360 px, one third of the screen.
            private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            @Override
            public void onPageSelected(int position) {
                // Animates from the old page's x to the new one's; going from page 0 to page 2
                // moves from 0 to 720 px. currIndex is updated afterwards so the next move starts
                // from here.
                Animation animation = new TranslateAnimation(one * currIndex, one
                        * position, 0, 0);// 平移动画
                currIndex = position;// 把当前选中页标号赋给currIndex
                // Without fill-after, the cursor would snap back once the 200 ms animation ends,
                // because a TranslateAnimation does not move the view itself.
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(200);
                image.startAnimation(animation);// 是用ImageView来显示动画的
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabMenuClicked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 标签点击事件的实现
     * @param i
     */
    private void tabMenuClicked(int i) {
        // Resetting first means at most one tab text is selected. An index outside 0 to 2 leaves
        // every tab deselected and every underline view hidden.
        resetTabMenuStyle();

        switch (i) {
            case 0:
                mSatisfactionTv.setSelected(true);
                break;
            case 1:
                mOrdinaryTv.setSelected(true);
                break;
            case 2:
                mNegativeTv.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 重置标签颜色
     */
    private void resetTabMenuStyle() {
        mSatisfactionTv.setSelected(false);
        mOrdinaryTv.setSelected(false);
        mNegativeTv.setSelected(false);

        mSatisfactionLine.setVisibility(View.GONE);
        mOrdinaryLine.setVisibility(View.GONE);
        mNegativeLine.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * 点击事件
     */
    public class rlListener implements View.OnClickListener {
        private int index = 0;

        public rlListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the cursor animation follows from the pager's page-change
            // listener.
            mViewPager.setCurrentItem(index);
        }
    }
}
