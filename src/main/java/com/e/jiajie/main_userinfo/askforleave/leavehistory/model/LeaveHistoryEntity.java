/*
 * Holds one page of leave-history records as parsed from a response: two paging numbers plus a
 * list of entries, each of which turns its numeric type and status codes into display text.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class LeaveHistoryEntity extends BaseBean {

    private int per_page;
    private int page_num;

    private List<DataEntity> data;

    public int getPer_page() {
        return per_page;
    }

    public int getPage_num() {
        return page_num;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One leave record. No constructor or setter here assigns its fields, so they are only read
     * through the getters below.
     */
    public static class DataEntity {
        private int leave_type;
        private String leave_time;
        private int leave_status;

        public int getLeave_type() {
            return leave_type;
        }

        /**
         * Maps leave_type 1 to 休假 and 2 to 事假. Any other code, including 0, yields an empty string
         * rather than null.
         */
        public String getLeaveTypeString() {
            String string = "";
            switch (leave_type) {
                case 1:
                    string = "休假";
                    break;
                case 2:
                    string = "事假";
                    break;
            }
            return string;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public int getLeave_status() {
            return leave_status;
        }

        /**
         * Maps leave_status 0, 1 and 2 to the pending, success and failure labels. Other values
         * give an empty string.
         */
        public String getLeaveStatusString() {
            String string = "";
            switch (leave_status) {
                case 0:
                    string = "待审批";
                    break;
                case 1:
                    string = "成功";
                    break;
                case 2:
                    string = "失败";
                    break;
            }
            return string;
        }
    }
}
