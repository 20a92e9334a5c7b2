/*
 * Actions the login screen triggers: requesting an SMS code or submitting the login.
 */
package com.e.jiajie.login;

public interface LoginPresenter {
    void getPhoneCode();
    
    void toLogin();
}
