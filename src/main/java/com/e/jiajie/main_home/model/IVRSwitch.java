/*
 * Holds a numeric status and a message; getStatus returns the code field.
 */
package com.e.jiajie.main_home.model;

import com.e.jiajie.base.BaseBean;

public class IVRSwitch extends BaseBean {

	private int code;
	private String msg;

	public int getStatus() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
