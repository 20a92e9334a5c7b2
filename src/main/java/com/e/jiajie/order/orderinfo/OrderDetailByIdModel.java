/*
 * Contract for fetching an order's details over the network and reporting the outcome through the
 * supplied listener.
 */
package com.e.jiajie.order.orderinfo;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.order.model.OrderDetailEntity;

public interface OrderDetailByIdModel {
	
	public void getOrderDetailNet(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener);

}
