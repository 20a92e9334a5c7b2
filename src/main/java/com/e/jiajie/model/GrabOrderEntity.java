/*
 * One page of orders extending BaseBean: the paging numbers page and pageNum, plus a list of order
 * records. Each record keeps most values as strings, including the money, the counts and the
 * coordinates, so callers must parse them before doing arithmetic.
 */
package com.e.jiajie.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class GrabOrderEntity extends BaseBean {

    private int page;
    private int pageNum;
    private List<WorkerDataEntity> orderData;

    public int getPage() {
        return page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<WorkerDataEntity> getOrderData() {
        return orderData;
    }

    public static class WorkerDataEntity {

        private String order_id;
        private String order_code;
        private String batch_code;
        private String channel_name;
        private String booked_count;
        private String need;
        private String money;
        private String address;
        /**
         * A list of time strings rather than a single value.
         */
        private String[] order_time;
        /**
         * Coordinates are kept as strings and exposed through getOrder_lat and getOrder_lng, whose
         * names differ from the fields.
         */
        private String lat;
        private String lng;
        private String is_booked_worker;
        /**
         * The only int field in the record.
         */
        private int is_add_price;
        private String times;
        private String order_type;
        private String order_service_item_name;
        private String km;
        private String order_customer_memo;

        public String getOrder_customer_memo() {
            return order_customer_memo;
        }

        public String getKm() {
            return km;
        }

        public int getIs_add_price() {
            return is_add_price;
        }

        public String getOrder_service_item_name() {
            return order_service_item_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getBatch_code() {
            return batch_code;
        }

        public String[] getOrder_time() {
            return order_time;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getBooked_count() {
            return booked_count;
        }

        public String getAddress() {
            return address;
        }

        public String getNeed() {
            return need;
        }

        public String getMoney() {
            return money;
        }

        /**
         * Exact, case-sensitive match on "true": "True" or "1" give false, and a null field throws
         * NullPointerException.
         */
        public boolean getIs_booker_worker() {

            return is_booked_worker.equals("true");
        }

        public String getOrder_type() {

            return order_type;
        }

        public String getTimes() {

            return times;
        }

        public String getOrder_lat(){
            return lat;
        }

        public String getOrder_lng(){
            return lng;
        }

    }
}
