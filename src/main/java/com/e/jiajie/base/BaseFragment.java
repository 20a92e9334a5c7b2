/*
 * Gives FWBaseFragment's four hooks empty bodies, and setContentView returns null, so subclasses
 * override only the hooks they need.
 */
package com.e.jiajie.base;

import android.view.LayoutInflater;
import android.view.View;

import az.mxl.lib.base.FWBaseFragment;

public class BaseFragment extends FWBaseFragment {
    @Override
    public void initLog() {

    }
    @Override
    public View setContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void initUI(View v) {

    }

    @Override
    public void initData(View v) {

    }

}
