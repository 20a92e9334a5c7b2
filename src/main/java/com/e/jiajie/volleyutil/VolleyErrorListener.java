/*
 * Turns a failed Volley request into a message from VolleyErrorHelper. A VolleyListenerErr passed
 * to the constructor receives only that message. With the no-argument constructor the field stays
 * null, so progress is hidden and a short toast is shown instead.
 */
package com.e.jiajie.volleyutil;

import az.mxl.lib.base.FWBaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.utils.ViewUtil;

public class VolleyErrorListener implements Response.ErrorListener {
	
	/**
	 * 自定义异常处理
	 */
	public VolleyErrorListener() {
	}
	public VolleyErrorListener(VolleyListenerErr volleyListenerErr) {
		super();
		this.volleyListenerErr = volleyListenerErr;
	}
	private VolleyListenerErr volleyListenerErr;
	public interface VolleyListenerErr {
		public void onResponse(String err);
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		String msg = VolleyErrorHelper.getMessage(error, MainApplication.getInstance().getApplicationContext());
		if (volleyListenerErr != null) {
			volleyListenerErr.onResponse(msg);
		}else {
			MainApplication application=MainApplication.getInstance();
			FWBaseActivity currentActivity=application.getActivityManager().currentActivity();
			// A child activity defers to its parent, whose progress is hidden instead; the parent
			// must be an FWBaseActivity or this cast fails.
			if(currentActivity !=null&&currentActivity.getParent()!=null){currentActivity=(FWBaseActivity) currentActivity.getParent();}
			if(currentActivity !=null){currentActivity.hideProgress();}
			ViewUtil.showShortToast(msg);
		}
	}
}
