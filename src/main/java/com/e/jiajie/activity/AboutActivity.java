/*
 * Shows the about screen: a title bar, the installed version name and a tappable link label. All
 * of it is set up in onAfterCreate.
 */
package com.e.jiajie.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import az.mxl.lib.utils.App;

import com.e.jiajie.R;
import com.e.jiajie.base.BaseActivity4ActionBar;

/**
 * 关于 activity
 */
public class AboutActivity extends BaseActivity4ActionBar {

    private TextView about_sina_site, tv_about_version_code;

    @Override
    public int createContentViewFromID() {
        return R.layout.activity_about;
    }

    @Override
    public void initLog() {

    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        inItActionBar(R.string.aboutActivityTitle);
        about_sina_site = (TextView) getView(R.id.tv_about_sina_site);
        tv_about_version_code = (TextView) getView(R.id.tv_about_version_code);
        // The version name is read at runtime from the installed package, so the label always
        // matches the build that is running.
        tv_about_version_code.setText("版本号" + App.getVersionName(this));

        SpannableString weiboLink = new SpannableString("微博号");
        // The span runs from 0 to 3, which covers the whole three-character label. The
        // LinkMovementMethod set below is what makes the span respond to taps and open the link.
        weiboLink.setSpan(new URLSpan("http://www.weibo.com/sampleaccount"),
                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        about_sina_site.setText(weiboLink);
        about_sina_site.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
