/*
 * Holds the leave dates offered for a leave application and turns the enabled ones into display
 * strings.
 */
package com.e.jiajie.main_userinfo.askforleave.leaveapply.model;

import com.e.jiajie.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyLeaveEntity extends BaseBean {

    private List<LeaveTimeEntity> leave_time;

    public List<LeaveTimeEntity> getLeave_time() {
        return leave_time;
    }

    /**
     * Joins date and week with one space for each enabled entry, in list order, and skips disabled
     * ones; for example, date D and week W give "D W". A null leave_time throws
     * NullPointerException in the loop.
     */
    public String[] getLeaveTime() {
        final List<String> temp = new ArrayList<>();
        for (LeaveTimeEntity time : leave_time) {
            if (time.isEnable()) temp.add(time.getDate() + " " + time.getWeek());
        }
        return temp.toArray(new String[temp.size()]);
    }

    public static class LeaveTimeEntity {

        private String date;
        private boolean enable;
        private String week;

        public String getDate() {
            return date;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getWeek() {
            return week;
        }
    }
}
