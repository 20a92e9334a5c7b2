/*
 * Nests a schedule as dates, each holding time slots with a time string and an enable flag; only
 * getters exist.
 */
package com.e.jiajie.model;

import java.util.List;

public class WorkScheduleEntity {
    private List<ServiceTimeEntity> serviceTime;

    public List<ServiceTimeEntity> getServiceTime() {
        return serviceTime;
    }

    public static class ServiceTimeEntity {
        private String date;
        private List<TimelineEntity> timeline;

        public String getDate() {
            return date;
        }

        public List<TimelineEntity> getTimeline() {
            return timeline;
        }

        public static class TimelineEntity {
            private String time;
            private boolean enable;

            /**
             * Returns the text before the first '-' of time, e.g. "09:00-11:00" gives "09:00"; a
             * time with no '-' comes back whole, and a null time throws inside the try, prints the
             * trace and yields "00:00".
             */
            public String getTimeSplit() {
                String result;
                try {
                    result = time.split("-")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "00:00";
                }
                return result;
            }

            public String getTime() {
                return time;
            }

            public boolean isEnable() {
                return enable;
            }
        }
    }
}
