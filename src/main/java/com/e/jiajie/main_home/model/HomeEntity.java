/*
 * Carries home-screen data: worker and order text, a biweeklyV2 flag, a service count, the
 * worker_is_block value and a list of unconfirmed orders. There are no setters, so the private
 * fields can only be set reflectively, for example by a JSON parser.
 */
package com.e.jiajie.main_home.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class HomeEntity extends BaseBean {

    private String workerData;
    private String orderData;
    private boolean biweeklyV2;
    private String workerServiceCount;
    private int worker_is_block;
    private List<UnconfirmedOrdersEntity> unconfirmedOrders;

    public boolean isBiweeklyV2() {
        return biweeklyV2;
    }

    public String getWorkerData() {
        return workerData;
    }

    public String getOrderData() {
        return orderData;
    }

    /**
     * Returns the workerServiceCount field, whose name differs from this getter's.
     */
    public String getWaitServiceData() {
        return workerServiceCount;
    }

    public int getWorker_is_block() {
        return worker_is_block;
    }

    public List<UnconfirmedOrdersEntity> getUnconfirmedOrders() {
        return unconfirmedOrders;
    }

    /**
     * Each unconfirmed order exposes only its id and code, both as strings.
     */
    public static class UnconfirmedOrdersEntity {
        private String order_id;
        private String order_code;
        public String getOrder_id() {
            return order_id;
        }
        public String getOrder_code() {
            return order_code;
        }
    }
}
