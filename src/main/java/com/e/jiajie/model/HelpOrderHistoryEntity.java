/*
 * Paged history of orders extending BaseBean: limit, page_total and page, plus a list of order
 * records with plain getters.
 */
package com.e.jiajie.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class HelpOrderHistoryEntity extends BaseBean {

    private int limit;
    private int page_total;
    private int page;
    private List<OrdersEntity> orders;

    public int getLimit() {
        return limit;
    }

    public int getPage_total() {
        return page_total;
    }

    public int getPage() {
        return page;
    }

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    /**
     * One order in the history. Apart from pay_status, every field is a string, including ids,
     * counts, times and coordinates, so numeric use needs parsing.
     */
    public static class OrdersEntity {

        private String id;
        private String order_code;
        private String address_id;
        private String customer_id;
        private String service_type_id;
        private String service_type_name;
        private String service_item_id;
        private String service_item_name;
        private String channel_name;
        private String booked_count;
        private String booked_time;
        private String booked_begin_time;
        private String booked_end_time;
        private String address;
        /**
         * Latitude and longitude arrive as strings and must be parsed before map or distance use.
         */
        private String lat;
        private String lng;
        private String status_dict_id;
        private String status_worker;
        /**
         * The numeric pay status sits beside its display name in pay_status_name; a missing value
         * leaves the int at 0.
         */
        private int pay_status;
        private String pay_status_name;
        private String customer_phone;

        public String getBooked_time() {
            return booked_time;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_status_name() {
            return pay_status_name;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getService_type_id() {
            return service_type_id;
        }

        public String getService_type_name() {
            return service_type_name;
        }

        public String getService_item_id() {
            return service_item_id;
        }

        public String getService_item_name() {
            return service_item_name;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getBooked_count() {
            return booked_count;
        }

        public String getBooked_begin_time() {
            return booked_begin_time;
        }

        public String getBooked_end_time() {
            return booked_end_time;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getStatus_dict_id() {
            return status_dict_id;
        }

        public String getStatus_worker() {
            return status_worker;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }
    }
}
