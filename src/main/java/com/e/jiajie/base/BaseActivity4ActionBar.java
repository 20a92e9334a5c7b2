/*
 * Sets up a custom action bar for every activity that extends this class, and reports each resume
 * and pause to JPush. Most init methods first call inItBaseActionBar, which turns off the stock
 * title and home parts and loads item_actionbar as the custom view. They then look up the title
 * and the left and right buttons by id in that view and fill them. initHomeActionBar loads
 * home_actionbar instead and keeps that layout's prompt icon in a static field.
 * ControlPromptBroadcastReceiver reads a stored news title and shows the icon when that title is
 * non-empty, and onDestroy clears the field again.
 */
package com.e.jiajie.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import az.mxl.lib.base.FWBaseActivity;
import az.mxl.lib.base.view.IActionBar;

import cn.jpush.android.api.JPushInterface;

import com.e.jiajie.R;
import com.e.jiajie.data.GlobalConstant;
import com.e.jiajie.utils.SPUtils;

/**
 * Abstract, so only subclasses are created; each one builds its bar by calling one of the init
 * methods below.
 */
public abstract class BaseActivity4ActionBar extends FWBaseActivity implements
        IActionBar {

    /**
     * The home layout button; only initHomeActionBar assigns it.
     */
    private Button btn_left; // 左边按钮
    /**
     * Static so ControlPromptBroadcastReceiver can reach it without an activity reference. It is
     * null until initHomeActionBar runs and again once that activity is destroyed, and
     * promptIsShow then does nothing.
     */
    private static ImageView promptIv;

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of each resume here and of each pause in onPause, so subclasses get both
        // calls with no code of their own; an override that skips super loses them.
        JPushInterface.onResume(BaseActivity4ActionBar.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(BaseActivity4ActionBar.this);
    }

    /**
     * 填充Actiobar标题
     * @param text
     *            　标题字符串
     */
    private void setTitleText(String text) {
        ((TextView) getView(R.id.actionBar_title)).setText(text);
    }

    /**
     * 填充ActionBar标题
     * @param resid
     *            　标题字符串资源id
     */
    private void setTitleText(int resid) {
        ((TextView) getView(R.id.actionBar_title)).setText(resid);
    }

    /**
     * 设置左边按钮
     * @param onClickListener
     */
    private void setLeftBtnOnClick(OnClickListener onClickListener) {
        // Forces the left button visible, whatever the layout's default, before the listener is
        // attached.
        getView(R.id.actionBar_btn_left).setVisibility(View.VISIBLE);
        getView(R.id.actionBar_btn_left).setOnClickListener(onClickListener);
    }

    /**
     * 设置左边按钮，点击关闭当前页面
     */
    private void setLeftBtnOnClickFinish() {
        // The listener only finishes this activity, so the left button acts as a back button.
        setLeftBtnOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化ActionBar
     */
    @Override
    public void inItBaseActionBar() {
        // Each call inflates a fresh item_actionbar view, so every init method calls this before
        // it looks up title or button ids in the bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true); // 显示自定义标题
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setCustomView(R.layout.item_actionbar);
    }

    /**
     * 初始化ActionBar
     */
    public void initHomeActionBar(boolean promptIsShow,int title,OnClickListener leftListener,OnClickListener rightBtnListener) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true); // 显示自定义标题
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Unlike the other init methods, this one leaves button visibility as home_actionbar sets
        // it, and it passes null listeners straight to setOnClickListener, which clears any click
        // handler.
        getSupportActionBar().setCustomView(R.layout.home_actionbar);

        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        // Only this method assigns the field; the other methods use a local btn_left instead.
        btn_left = (Button)getView(R.id.actionBar_btn_left);
        promptIv = (ImageView)getView(R.id.actionBar_leftBtn_prompt);

        // This must run after promptIv is assigned above, or the icon is left as it is.
        promptIsShow(promptIsShow);

        ((TextView) getView(R.id.actionBar_title)).setText(title);
        btn_left.setOnClickListener(leftListener);
        btn_right.setOnClickListener(rightBtnListener);
    }

    /**
     * 是否显示提示图标
     */
    private static void promptIsShow(boolean show) {
        if (promptIv == null) return;
        if(show){
            promptIv.setVisibility(View.VISIBLE);
        }else {
            promptIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化 ActionBar
     * @param title
     *            标题栏文字
     */
    @Override
    public void inItActionBar(String title) {
        // The four inItActionBar overloads differ only in title type and left action: without a
        // listener the left button finishes the activity, and with one it runs that listener; none
        // of them touch the right button.
        inItBaseActionBar();
        setTitleText(title);
        setLeftBtnOnClickFinish();
    }

    /**
     * 初始化ActionBar
     * @param resid
     *            标题资源id
     */
    @Override
    public void inItActionBar(int resid) {
        inItBaseActionBar();
        setTitleText(resid);
        setLeftBtnOnClickFinish();
    }

    @Override
    public void inItActionBar(String title, OnClickListener leftBtnListener) {
        inItBaseActionBar();
        setTitleText(title);
        setLeftBtnOnClick(leftBtnListener);
    }

    @Override
    public void inItActionBar(int resid, OnClickListener leftBtnListener) {
        inItBaseActionBar();
        setTitleText(resid);
        setLeftBtnOnClick(leftBtnListener);
    }

    /**
     * 初始化ActionBar右边按钮
     * @param resid
     * @param residRightBtn
     * @param rightBtnListener
     */
    public void inItActionBar4TwoBtn(int resid, int residRightBtn, OnClickListener rightBtnListener) {
        inItBaseActionBar();
        setTitleText(resid);
        // residRightBtn must be a string resource id, because setText(int) resolves it as one and
        // throws for an unknown id.
        setLeftBtnOnClickFinish();
        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(residRightBtn);
        btn_right.setOnClickListener(rightBtnListener);
    }

    //标题右边是叫号图标
    public void inItActionBarTwoBtnWithCall(int resid, int residRightBtn, OnClickListener rightBtnListener) {
        inItBaseActionBar();
        setTitleText(resid);
        setLeftBtnOnClickFinish();
        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setVisibility(View.VISIBLE);
        // The call icon is drawn left of the text, with 10 pixels between them.
        btn_right.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.actionbar_call), null, null, null);
        btn_right.setCompoundDrawablePadding(10);
        btn_right.setText(residRightBtn);
        btn_right.setOnClickListener(rightBtnListener);
    }

    /**
     * 初始化ActionBar
     * @param centreText
     *            标题文字
     * @param rightText
     *            右边按钮文字
     * @param leftBtnListener
     *            左边监听事件
     * @param rightBtnListener
     *            　右边监听事件
     */
    public void init2ListenerLeftText(int centreText, String rightText, int rightDrawable, OnClickListener leftBtnListener, OnClickListener rightBtnListener) {
        // rightDrawable must be a drawable resource id, since getResources().getDrawable throws
        // for an unknown id; the drawable is shown left of rightText.
        inItBaseActionBar();
        setTitleText(centreText);

        // This local variable hides the field, so the field keeps whatever initHomeActionBar
        // stored.
        Button btn_left = (Button) getView(R.id.actionBar_btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(leftBtnListener);

        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setText(rightText);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(rightDrawable), null, null, null);
        btn_right.setCompoundDrawablePadding(10);
        btn_right.setOnClickListener(rightBtnListener);
    }

    /**
     * 初始化ActionBar右边按钮事件
     * @param centerText
     * @param rightText
     * @param rightListener
     */
    public void initRightListenerActionBar(String centerText, String rightText, OnClickListener rightListener) {
        inItBaseActionBar();
        setLeftBtnOnClickFinish();
        setTitleText(centerText);
        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setText(rightText);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(rightListener);
    }

    /**
     * Same as initRightListenerActionBar except that the left button gets no listener and keeps
     * item_actionbar's default visibility.
     */
    public void initNoBackRightListenerActionBar(String centerText, String rightText, OnClickListener rightListener) {
        inItBaseActionBar();
        setTitleText(centerText);
        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setText(rightText);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(rightListener);
    }

    public void initLeftListener(int centreText, OnClickListener leftBtnListener) {
        inItBaseActionBar();
        setTitleText(centreText);
        Button btn_left = (Button) getView(R.id.actionBar_btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(leftBtnListener);
        Button btnRight = (Button) getView(R.id.actionBar_btn_right);
        // GONE, so the hidden right button takes no room in the bar.
        btnRight.setVisibility(View.GONE);
    }

    /**
     * 初始化ActionBar
     * @param centreText
     *            标题文字
     * @param leftBtnListener
     *            左边监听事件
     */
    public void initLeftListener(String centreText, OnClickListener leftBtnListener) {
        inItBaseActionBar();
        setTitleText(centreText);
        Button btn_left = (Button) getView(R.id.actionBar_btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(leftBtnListener);
        Button btnRight = (Button) getView(R.id.actionBar_btn_right);
        btnRight.setVisibility(View.GONE);
    }

    /**
     * 初始化ActionBar
     * @param centreText
     *            标题文字
     * @param rightText
     *            右边按钮文字
     * @param leftBtnListener
     *            左边监听事件
     * @param rightBtnListener
     *            　右边监听事件
     */
    public void init2Listener(String centreText, String rightText, OnClickListener leftBtnListener, OnClickListener rightBtnListener) {
        inItBaseActionBar();
        setTitleText(centreText);

        Button btn_left = (Button) getView(R.id.actionBar_btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(leftBtnListener);

        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setText(rightText);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(rightBtnListener);
    }

    /**
     * Shows the right button with the residRightBtn text and leaves the left button as it is.
     */
    public void inItMainPageActionBar(int resid, int residRightBtn, OnClickListener rightBtnListener) {
        inItBaseActionBar();
        setTitleText(resid);
        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        btn_right.setText(residRightBtn);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(rightBtnListener);
    }

    /**
     * Sets only the title; both buttons keep item_actionbar's defaults.
     */
    public void inItMainPageActionBar(int resid) {
        inItBaseActionBar();
        setTitleText(resid);
    }

    @Override
    public void inItActionBar4TwoBtn(String text, String text4LeftBtn,
                                     int drawable4LeftBtn,
                                     OnClickListener listener4LeftBtn,
                                     String text4RightBtn,
                                     int drawable4RightBtn,
                                     OnClickListener listener4RightBtn) {

        inItBaseActionBar();
        setTitleText(text);
        Button btn_left = (Button) getView(R.id.actionBar_btn_left);
        // For each button, null text hides it, an empty string keeps the layout's text, -1 keeps
        // the background and a null listener adds none. For example ("Orders", null, -1, null,
        // "Save", R.drawable.bg, l) hides the left button and shows a right button reading Save on
        // that background, which runs l.
        if (text4LeftBtn == null) {
            btn_left.setVisibility(View.GONE);
        } else {
            if (text4LeftBtn.length() != 0) {
                btn_left.setText(text4LeftBtn);
            }

            if (drawable4LeftBtn != -1) {
                btn_left.setBackgroundResource(drawable4LeftBtn);
            }

            if (listener4LeftBtn != null) {
                btn_left.setOnClickListener(listener4LeftBtn);
            }
        }

        Button btn_right = (Button) getView(R.id.actionBar_btn_right);
        if (text4RightBtn == null) {
            btn_right.setVisibility(View.GONE);
        } else {
            if (text4RightBtn.length() != 0) {
                btn_right.setText(text4RightBtn);
            }
            if (drawable4RightBtn != -1) {
                btn_right.setBackgroundResource(drawable4RightBtn);
            }
            if (listener4RightBtn != null) {
                btn_right.setOnClickListener(listener4RightBtn);
            }
            // Only the right button is made visible here; a kept left button shows only if the
            // layout already shows it.
            btn_right.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Releases the home screen's prompt icon, so the static field does not keep this activity.
     */
    @Override
    protected void onDestroy() {
        // The identity check means only the activity whose own icon is stored clears it, so
        // destroying any other activity leaves the home icon reachable by the receiver.
        if (promptIv == getView(R.id.actionBar_leftBtn_prompt)) promptIv = null;
        super.onDestroy();
    }

    /**
     * Static nested class, so it can be created without an activity instance; it reaches the icon
     * only through promptIv.
     */
    public static class ControlPromptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing value defaults to "", which hides the icon, while any non-empty stored
            // title shows it; onReceive runs on the main thread, where the view may be changed.
            final String  title = (String) SPUtils.get(context ,GlobalConstant.NEWS_TITLE, "");
            promptIsShow(!TextUtils.isEmpty(title));
        }
    }
}
