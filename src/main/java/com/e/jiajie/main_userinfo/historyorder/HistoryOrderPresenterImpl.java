/*
 * Turns a request for completed or cancelled history orders into a paged network call and reports
 * the outcome to HistoryOrderFragmentView. getHistoryOrder refills the shared query parameter and
 * hands one lazily created listener to the model; the network layer reads paging through the
 * listener's getQueryParameter, and the callbacks drive progress, error and empty states on the
 * view.
 */
package com.e.jiajie.main_userinfo.historyorder;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.order.model.OrderDetailEntity;

public class HistoryOrderPresenterImpl implements HistoryOrderPresenter {

    private GetHistoryOrderListener mListener;

    private HistoryOrderModel mModel;

    private HistoryOrderFragmentView mView;

    private QueryParameter mParameter;

    public HistoryOrderPresenterImpl(HistoryOrderFragmentView view) {
        mParameter = QueryParameter.Builder();
        this.mView = view;
        this.mModel = new HistoryOrderModelImpl();
    }

    @Override
    public void getHistoryOrder(int done_status, int page, int pageSize) {
        // Cleared first so earlier paging values do not linger, since getQueryParameter returns
        // this same object. Example: page 2, pageSize 10 sends page=2 and limit=10.
        this.mParameter.clear();
        this.mParameter.put("page", page).put("limit", pageSize);
        if (mListener == null) {
            mListener = new GetHistoryOrderListener();
        }
        // Values other than 0 or 1 start no request.
        switch (done_status) {
            case 0:
                this.mModel.startGetCompleteHistoryOrder(this.mListener);
                break;
            case 1:
                this.mModel.startGetCancelHistoryOrder(this.mListener);
                break;
        }
    }

    private class GetHistoryOrderListener implements NetWork4Base.OnDataSourceListener<OrderDetailEntity> {

        @Override
        public void onPerData() {
            mView.showProgressBar();
        }

        @Override
        public void onFinishData() {
            mView.hideProgressBar();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            mView.showAlertMsg(err.getMsgStyle(), err.getMsg());
            mView.showEmptyView(err.getMsg());
        }

        @Override
        public void onSuccessData(OrderDetailEntity response, Object tag) {
            // A null order list throws here; the catch only prints it, leaving the view as it was.
            try {
                if (response.getOrders().isEmpty()) {
                    mView.showEmptyView("您没有历史订单");
                } else {
                    mView.initHistoryOrder(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            return mParameter;
        }
    }
}
