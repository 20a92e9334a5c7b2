/*
 * Callbacks the login presenter uses to report progress and the results of the code and login
 * requests.
 */
package com.e.jiajie.login;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.login.model.LoginEntity;

public interface LoginActivityView extends BaseView {
    
    void getPhoneCodeOk();
    
    void getPhoneCodeNo(String message);
    
    void toLoginOk(LoginEntity loginModel);
    
    void toLoginNo(String message);
}
