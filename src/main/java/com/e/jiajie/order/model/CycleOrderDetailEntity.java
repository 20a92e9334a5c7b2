/*
 * Holds one order's money, service, address and memo values together with a list of TimesEntity
 * entries, each giving a booked begin and end time, duration, payment channel, id and code. Values
 * are read-only through getters and are never checked against each other, such as the top-level
 * long_time against the entries' values or pay_channel_id at both levels.
 */
package com.e.jiajie.order.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class CycleOrderDetailEntity extends BaseBean {

    /**
     * Money values use mixed types: order_use_coupon_money and order_unit_money are Strings
     * callers must parse, worker_money is an int and order_money a double.
     */
    private String order_use_coupon_money;
    private String order_unit_money;
    private String order_customer_need;
    /**
     * A float here while TimesEntity.long_time is an int, so a fractional value survives only at
     * this level.
     */
    private float long_time;
    private int worker_money;
    private String order_id;
    private double order_money;
    private String order_channel_name;
    private String order_service_type_name;
    private String order_service_item_name;
    private String pay_channel_id;
    private String order_cs_memo;
    private String order_lat;
    private String order_lng;
    private String order_address;
    private String order_batch_code;
    /**
     * Returned as the stored reference; null when no entries were set.
     */
    private List<TimesEntity> times;

    public String getOrder_use_coupon_money() {
        return order_use_coupon_money;
    }

    public String getOrder_unit_money() {
        return order_unit_money;
    }

    public String getOrder_customer_need() {
        return order_customer_need;
    }

    public int getWorker_money() {
        return worker_money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getOrder_money() {
        return order_money;
    }

    public String getOrder_channel_name() {
        return order_channel_name;
    }

    public String getOrder_service_type_name() {
        return order_service_type_name;
    }

    public String getOrder_service_item_name() {
        return order_service_item_name;
    }

    public String getPay_channel_id() {
        return pay_channel_id;
    }

    public float getLong_time() {
        return long_time;
    }

    public String getOrder_cs_memo() {
        return order_cs_memo;
    }

    public String getOrder_lat() {
        return order_lat;
    }

    public String getOrder_lng() {
        return order_lng;
    }

    public String getOrder_address() {
        return order_address;
    }

    public String getOrder_batch_code() {
        return order_batch_code;
    }

    public List<TimesEntity> getTimes() {
        return times;
    }

    /**
     * One booked slot; begin and end times are kept as strings, so no ordering or parsing is done
     * here.
     */
    public static class TimesEntity {

        private String order_booked_begin_time;
        private String order_booked_end_time;
        private int long_time;
        private String pay_channel_id;
        private String id;
        private String order_code;

        public String getOrder_booked_begin_time() {
            return order_booked_begin_time;
        }

        public String getPay_channel_id() {
            return pay_channel_id;
        }

        public String getOrder_booked_end_time() {
            return order_booked_end_time;
        }

        public int getLong_time() {
            return long_time;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }
    }
}
