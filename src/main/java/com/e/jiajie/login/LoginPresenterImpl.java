/*
 * Connects a LoginActivityView to a fresh LoginModelImpl and turns network callbacks into view
 * calls. Both inner listeners show and hide the progress bar around the request and return the
 * QueryParameter given to the constructor, so each request sends whatever that object holds when
 * it runs.
 */
package com.e.jiajie.login;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.base.BaseBean;
import com.e.jiajie.login.model.LoginEntity;

public class LoginPresenterImpl implements LoginPresenter {
    
    private LoginModel loginModel;
    private LoginActivityView loginActivityView;
    /**
     * This is the same object the activity filled, not a copy, so later changes the activity makes
     * to it are visible here.
     */
    private QueryParameter queryParameter;
    
    public LoginPresenterImpl(QueryParameter queryParameter, LoginActivityView loginActivityView) {
        this.queryParameter = queryParameter;
        this.loginActivityView = loginActivityView;
        loginModel = new LoginModelImpl();
    }
    
    @Override
    public void getPhoneCode() {
        loginModel.getPhoneCodeNet(new PhoneCodeListener());
    }
    
    @Override
    public void toLogin() {
        loginModel.toLoginNet(new LoginListener());
    }
    
    private class LoginListener implements NetWork4Base.OnDataSourceListener<LoginEntity> {
        
        @Override
        public void onPerData() {
            loginActivityView.showProgressBar();
        }
        
        @Override
        public void onFinishData() {
            loginActivityView.hideProgressBar();
        }
        
        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // The view receives only the error message; the tag is ignored.
            loginActivityView.toLoginNo(err.getMsg());
        }
        
        @Override
        public void onSuccessData(LoginEntity response, Object tag) {
            // The response is passed on unchecked; toLoginOk checks the token and user itself.
            loginActivityView.toLoginOk(response);
        }
        
        @Override
        public QueryParameter getQueryParameter() {
            return queryParameter;
        }
    }
    
    private class PhoneCodeListener implements NetWork4Base.OnDataSourceListener<BaseBean> {
    
        @Override
        public void onPerData() {
            loginActivityView.showProgressBar();
        }
    
        @Override
        public void onFinishData() {
            loginActivityView.hideProgressBar();
        }
    
        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            // Routes to getPhoneCodeNo, which also stops the countdown the activity started.
            loginActivityView.getPhoneCodeNo(err.getMsg());
        }
    
        @Override
        public void onSuccessData(BaseBean response, Object tag) {
            loginActivityView.getPhoneCodeOk();
        }
    
        @Override
        public QueryParameter getQueryParameter() {
            return queryParameter;
        }
    }
    
}
