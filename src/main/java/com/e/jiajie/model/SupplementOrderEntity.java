/*
 * Supplement-order data: an appended count held as a float, a list of orders each with id, code,
 * customer phone, address and booked begin and end times, and a list of price rules.
 */
package com.e.jiajie.model;

import java.util.List;

public class SupplementOrderEntity {

    private float order_append_booked_count;
    private List<OrdersEntity> orders;
    private List<OrderPriceRuleEntity> order_price_rule;

    /**
     * Returns order_append_booked_count under a shorter name; as a float it can hold fractional
     * counts.
     */
    public float getOrder_append() {
        return order_append_booked_count;
    }

    public List<OrderPriceRuleEntity> getOrder_price_rule() {
        return order_price_rule;
    }

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    public static class OrdersEntity {

        private String id;
        private String order_code;
        private String order_customer_phone;
        private String order_address;
        private String order_booked_begin_time;
        private String order_booked_end_time;

        public String getOrder_booked_end_time() {
            return order_booked_end_time;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_booked_begin_time() {
            return order_booked_begin_time;
        }

        public String getOrder_customer_phone() {
            return order_customer_phone;

        }

        public String getOrder_address() {
            return order_address;
        }
    }

    /**
     * Price rule whose start and end times, name, price and type are all strings.
     */
    public static class OrderPriceRuleEntity {
        private String id;
        private String price_adjustment_end_time;
        private String price_adjustment_name;
        private String price_adjustment_price;
        private String price_adjustment_start_time;
        private String price_adjustment_type;

    }
}
