/*
 * Fetches order details by attaching the caller's listener to one request object bound to the
 * order/worker-orders endpoint and starting that request.
 */
package com.e.jiajie.order.orderinfo;

import az.mxl.network.NetWork4Base;

import com.e.jiajie.order.model.OrderDetailEntity;
import com.e.jiajie.volleyutil.EJiaJieNetWork;

public class OrderDetailByIdModelImpl implements OrderDetailByIdModel {
	
	private EJiaJieNetWork<OrderDetailEntity> getOrderDetailNet = new EJiaJieNetWork<OrderDetailEntity>("order/worker-orders",OrderDetailEntity.class);

	@Override
	public void getOrderDetailNet(NetWork4Base.OnDataSourceListener<OrderDetailEntity> listener) {
		getOrderDetailNet.setOnDataSourceListener(listener);
		getOrderDetailNet.start();
	}

}
