/*
 * Holds one page of an order list as plain values: paging counters plus a list of OrdersEntity
 * records, each carrying an order's service, booking, address, customer and payment details as
 * text. Neither class declares setters or constructors, so every field keeps its default (0 or
 * null) unless something outside fills it, for example by reflection. Callers can only read the
 * values, through the getters.
 */
package com.e.jiajie.model;

import java.util.List;

public class VersatileOrderEntity {

    private int limit;
    /**
     * Kept separate from page; the class never checks that page lies within page_total or that
     * orders holds at most limit entries.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; null
     * if no list was set.
     */
    public List<OrdersEntity> getOrders() {
        return orders;
    }

    /**
     * One order row; every value, including numbers such as pay_money, lat, lng and booked_count,
     * is held as a String, so callers must parse them and handle null or non-numeric text
     * themselves.
     */
    public static class OrdersEntity {

        private String status_name;
        private String id;
        private String order_code;
        private String customer_id;
        private String service_type_id;
        private String service_type_name;
        private String service_item_id;
        private String service_item_name;
        private String channel_name;
        private String booked_count;
        private String booked_time;
        private String address_id;
        private String address;
        /**
         * Coordinates stay as text, with no range or format check on lat or lng.
         */
        private String lat;
        private String lng;
        private String customer_phone;
        private String pay_status;
        private String pay_status_name;
        private String pay_money;//订单价格
        private String is_add_price;//是否加价
        private String customer_need;
        private String customer_memo;
        private String km;//车程距离

        public String getKm() {
            return km;
        }

        public String getCustomer_need() {
            return customer_need;
        }

        public String getCustomer_memo() {
            return customer_memo;
        }

        public String getIs_add_price() {
            return is_add_price;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getBooked_time() {
            return booked_time;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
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

        public String getAddress_id() {
            return address_id;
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

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_status_name() {
            return pay_status_name;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
