/*
 * Connects the leave-history view and model. Each getHistoryList call refills one shared query
 * parameter with the page size and number, then starts the model's request with a single reused
 * listener. That listener shows and hides the view's progress, and passes back either the page's
 * rows or an empty or failure message.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.main_userinfo.askforleave.leavehistory.model.LeaveHistoryEntity;

public class LeaveHistoryPresenterImpl implements LeaveHistoryPresenter {
    private LeaveHistoryFragmentView mView;
    private LeaveHistoryModel mModel;

    /**
     * One instance serves every request and is returned from the listener's getQueryParameter, so
     * it is cleared before each fill.
     */
    private QueryParameter mParameter = QueryParameter.Builder();
    private GetLeaveHistoryListener mHistoryListener;

    public LeaveHistoryPresenterImpl(LeaveHistoryFragmentView view) {
        mView = view;
        mModel = new LeaveHistoryModelImpl();
    }

    @Override
    public void getHistoryList(int per_page, int page_num) {
        if (mHistoryListener == null) mHistoryListener = new GetLeaveHistoryListener();
        mParameter.clear();
        mParameter.put("per_page", per_page).put("page_num", page_num);
        mModel.startGetHistoryNetWork(mHistoryListener);
    }

    private class GetLeaveHistoryListener implements NetWork4Base.OnDataSourceListener<LeaveHistoryEntity> {

        @Override
        public void onPerData() {
            mView.showProgressBar();
        }

        @Override
        public void onFinishData() {
            mView.hideProgressBar();
        }

        /**
         * A failure both shows the alert and calls showEmptyView, which also turns off the view's
         * load-more.
         */
        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            mView.showAlertMsg(err.getMsgStyle(), err.getMsg());
            mView.showEmptyView(err.getMsg());
        }

        @Override
        public void onSuccessData(LeaveHistoryEntity response, Object tag) {
            // A null or empty data list counts as no records, not as an error.
            if (response.getData() == null || response.getData().isEmpty()) {
                mView.showEmptyView("您没有请假记录");
            } else {
                mView.initLeaveHistoryList(response.getData());
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return mParameter;
        }
    }

}
