/*
 * Callbacks a screen implements to receive order-detail and grab-order outcomes: the Ok methods
 * carry a result, the No methods carry an error message.
 */
package com.e.jiajie.order.orderinfo;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.order.model.OrderDetailEntity;

public interface OrderDetailByIdActivityView extends BaseView {

	public void getGrabOrderOk(String response);

	public void getGrabOrderNo(String msg);

	public void getOrderDetailNo(String msg);

	public void getOrderDetailOk(OrderDetailEntity orderDetail);

}
