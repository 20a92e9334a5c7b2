/*
 * Contract for asking a presenter to load an order's details.
 */
package com.e.jiajie.order.orderinfo;

public interface OrderDetailByIdPresenter {

	public void getOrderDetail();
}
