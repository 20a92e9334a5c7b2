package com.e.jiajie.fragment;

/**
 * 待评价订单: the waiting-service list asking for status 10, the served orders waiting for the
 * customer's evaluation (the waiting-service tab asks for "4.7.9").
 */
public class WaitEvaluateOrderFragment extends WaitServiceOrderFragment {

    @Override
    public void setParameter(int page) {
        super.setParameter(page);
        // Put after super.setParameter, so the status is added once the paging parameters are set.
        queryParameter.put("order_status", "10");// 状态
    }
}
