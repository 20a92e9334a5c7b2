/*
 * Order detail payload: a single order record, a list of appended-info records and a boolean flag,
 * all read-only through getters.
 */
package com.e.jiajie.model;

import java.util.List;

public class OrderDetailEntity {

    /**
     * Despite the plural name, this holds one OrdersEntity, not a list.
     */
    private OrdersEntity orders;
    private List<OrderAppendedInfoEntity> order_appended_info;
    /**
     * Plain boolean, so it reads false whenever it is never assigned.
     */
    private boolean biweeklyV2;

    public OrdersEntity getOrders() {
        return orders;
    }

    public List<OrderAppendedInfoEntity> getOrder_appended_info() {
        return order_appended_info;
    }

    public boolean isBiweeklyV2() {
        return biweeklyV2;
    }

    /**
     * Main order record. Money values are strings except cash_money, which is a float, and
     * coordinates are strings too. Three boolean flags mark whether the booked time or the worker
     * can be changed and whether an append is allowed.
     */
    public static class OrdersEntity {

        private String id;
        private String order_code;
        private String channel_name;
        private String customer_phone;
        private String order_address;
        private String lat;
        private String lng;
        private String booked_begin_time;
        private String booked_end_time;
        private String booked_count;
        private String service_item_name;
        private String order_money;
        private String unit_money;
        private String use_coupon_money;
        /**
         * A float, unlike the string money fields beside it, so it can be used in arithmetic
         * directly but with float rounding.
         */
        private float cash_money;
        private String customer_need;
        private String customer_memo;
        /**
         * These three flags default to false when never set, so each action stays unavailable
         * unless the data turns it on.
         */
        private boolean update_booked_time_available;
        private boolean update_worker_available;
        private String district_id;
        private boolean append_available;

        public String getDistrict_id() {
            return district_id;
        }

        public String getId() {
            return id;
        }

        public String getCustomer_need() {
            return customer_need;
        }

        public String getCustomer_memo() {
            return customer_memo;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getOrder_address() {
            return order_address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getBooked_begin_time() {
            return booked_begin_time;
        }

        public String getBooked_end_time() {
            return booked_end_time;
        }

        public String getBooked_count() {
            return booked_count;
        }

        public String getService_item_name() {
            return service_item_name;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getUnit_money() {
            return unit_money;
        }

        public String getUse_coupon_money() {
            return use_coupon_money;
        }

        public float getCash_money() {
            return cash_money;
        }

        public boolean isUpdate_booked_time_available() {
            return update_booked_time_available;
        }

        public boolean isUpdate_worker_available() {
            return update_worker_available;
        }

        public boolean isAppend_available() {
            return append_available;
        }
    }

    /**
     * One appended record on the order: code, money, count and status name as strings, plus the
     * creation value as a long.
     */
    public static class OrderAppendedInfoEntity {

        /**
         * append_code : SP20151009445
         * append_money : 24.0
         * append_booked_count : 5
         * append_status_name : 待确认
         * append_created_at : 1460529186
         */

        private String append_code;
        private String append_money;
        private String append_booked_count;
        private String append_status_name;
        /**
         * The only numeric field in the record; every other field is a string.
         */
        private long append_created_at;

        public String getAppend_code() {
            return append_code;
        }

        public String getAppend_money() {
            return append_money;
        }

        public String getAppend_booked_count() {
            return append_booked_count;
        }

        public String getAppend_status_name() {
            return append_status_name;
        }

        public long getAppend_created_at() {
            return append_created_at;
        }
    }
}
