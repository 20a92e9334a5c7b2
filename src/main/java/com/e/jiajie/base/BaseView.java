/*
 * Callbacks a screen implements to show alert messages and a progress bar.
 */
package com.e.jiajie.base;

public interface BaseView {
    /** 显示提示消息 **/
    public void showAlertMsg(String alertMsg,String msgStyle);
    /**显示进度条**/
    public void showProgressBar();
    /**隐藏进度条**/
    public void hideProgressBar();
}
