/*
 * Callbacks through which the presenter hands a page of history orders, or a message, to its
 * fragment.
 */
package com.e.jiajie.main_userinfo.historyorder;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.order.model.OrderDetailEntity;

/**
 * The two history fragments implement this, along with showProgressBar, hideProgressBar and
 * showAlertMsg.
 */
public interface HistoryOrderFragmentView extends BaseView{

    void initHistoryOrder(OrderDetailEntity orderDetailEntity);

    void showEmptyView(String showMsg);
}
