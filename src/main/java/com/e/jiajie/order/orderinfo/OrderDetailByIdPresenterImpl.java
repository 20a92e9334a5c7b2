/*
 * Connects an order-detail screen to the network model. getOrderDetail starts the fetch with a
 * fresh inner listener, which supplies the query parameters given at construction. The listener
 * shows the screen's progress bar before the request and hides it after. It then forwards either
 * the parsed entity or the error message back to the view.
 */
package com.e.jiajie.order.orderinfo;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.order.model.OrderDetailEntity;

public class OrderDetailByIdPresenterImpl implements OrderDetailByIdPresenter {
	private OrderDetailByIdModel orderDetailByIdModel;
	private QueryParameter queryParameter;
	private OrderDetailByIdActivityView orderDetailByIdActivityView;

	public OrderDetailByIdPresenterImpl(QueryParameter queryParameter, OrderDetailByIdActivityView orderDetailByIdActivityView) {
		this.queryParameter = queryParameter;
		this.orderDetailByIdModel = new OrderDetailByIdModelImpl();
		this.orderDetailByIdActivityView = orderDetailByIdActivityView;
	}

	@Override
	public void getOrderDetail() {
		orderDetailByIdModel.getOrderDetailNet(new OrderDetailListener());
	}

	private class OrderDetailListener implements NetWork4Base.OnDataSourceListener<OrderDetailEntity> {

		@Override
		public QueryParameter getQueryParameter() {
			// The same QueryParameter object is returned for every request, so changes the caller
			// makes to it after construction affect later fetches.
			return queryParameter;
		}

		@Override
		public void onPerData() {
			orderDetailByIdActivityView.showProgressBar();
		}

		@Override
		public void onFinishData() {
			orderDetailByIdActivityView.hideProgressBar();
		}

		@Override
		public void onFailData(ErrorInfo err, Object tag) {
			orderDetailByIdActivityView.getOrderDetailNo(err.getMsg());
		}

		@Override
		public void onSuccessData(OrderDetailEntity response, Object tag) {
			orderDetailByIdActivityView.getOrderDetailOk(response);
		}
	}

}
