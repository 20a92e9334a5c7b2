/*
 * Order track payload: the order's booked count as a string and a list of append status history
 * records, exposed through read-only getters.
 */
package com.e.jiajie.model;

import java.util.List;

public class OrderLocusIEntity {

    /**
     * order_booked_count : 3
     * order_appended_status_history : [{"order_append_booked_count":"2","order_append_finall_status":"1","order_append_status_name":"待确认","order_append_channel_name":"RCMWSB_Habit","order_append_code":"SP20160422065","order_append_created_at":1461313959},{"order_append_booked_count":"2","order_append_finall_status":"1","order_append_status_name":"待确认","order_append_channel_name":"RCMWSB_Habit","order_append_code":"SP20160422064","order_append_created_at":1461313820},{"order_append_booked_count":"1","order_append_finall_status":"0","order_append_status_name":"待支付","order_append_channel_name":"301","order_append_code":"SP20160312359","order_append_created_at":1457764456}]
     */

    private String order_booked_count;
    /**
     * order_append_booked_count : 2
     * order_append_finall_status : 1
     * order_append_status_name : 待确认
     * order_append_channel_name : RCMWSB_Habit
     * order_append_code : SP20160422065
     * order_append_created_at : 1461313959
     */

    private List<OrderAppendedStatusHistoryEntity> order_appended_status_history;

    /**
     * The count is kept as a string, so it must be parsed before any arithmetic.
     */
    public String getOrder_booked_count() {
        return order_booked_count;
    }

    /**
     * Each list element is one append record; nothing here sorts the list, so it keeps the order
     * in which it was filled.
     */
    public List<OrderAppendedStatusHistoryEntity> getOrder_appended_status_history() {
        return order_appended_status_history;
    }

    /**
     * One append record. The count, final status, status name, channel and code are strings, while
     * the creation value is a long.
     */
    public static class OrderAppendedStatusHistoryEntity {
        private String order_append_booked_count;
        /**
         * The final status is a string, so checks must compare strings, for example
         * "1".equals(value), rather than ints.
         */
        private String order_append_finall_status;
        private String order_append_status_name;
        private String order_append_channel_name;
        private String order_append_code;
        /**
         * The only numeric field in the record.
         */
        private long order_append_created_at;

        public String getOrder_append_finall_status() {
            return order_append_finall_status;
        }

        public String getOrder_append_code() {
            return order_append_code;
        }

        public String getOrder_append_booked_count() {
            return order_append_booked_count;
        }

        public String getOrder_append_status_name() {
            return order_append_status_name;
        }

        public long getOrder_append_created_at() {
            return order_append_created_at;
        }

        public String getOrder_append_channel_name() {
            return order_append_channel_name;
        }
    }
}
