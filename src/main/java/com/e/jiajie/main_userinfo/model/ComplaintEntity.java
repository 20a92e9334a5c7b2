/*
 * Holds one page of a worker's complaints: per_page and page_num give the paging, worker_is_block
 * is a page-level flag, and data holds one DataEntity per complaint. Unlike CommentEntity and
 * UserInfoEntity it does not extend BaseBean.
 */
package com.e.jiajie.main_userinfo.model;

import java.util.List;

public class ComplaintEntity {


    /**
     * per_page : 10
     * page_num : 1
     * worker_is_block : 0
     * data : [{"complaint_status":2,"complaint_content":"2qasaq","worker_is_block":0,"worker_liveness_value":40,"complaint_time":"2016-09-23 14:22:29","complaint_id":"18","order_id":"null"}]
     */

    private int per_page;
    private int page_num;
    private int worker_is_block;
    /**
     * Null until setData is called or a parser fills it.
     */
    private List<DataEntity> data;

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setWorker_is_block(int worker_is_block) {
        this.worker_is_block = worker_is_block;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getWorker_is_block() {
        return worker_is_block;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps only complaint_content and complaint_time; the sample's status, id, order id and
     * liveness value have no field here. worker_is_block appears both on the page and on each
     * sample record, but only the page value is kept.
     */
    public static class DataEntity {
        /**
         * complaint_status : 2
         * complaint_content : 2qasaq
         * worker_is_block : 0
         * worker_liveness_value : 40
         * complaint_time : 2016-09-23 14:22:29
         * complaint_id : 18
         * order_id : null
         */

        private String complaint_content;
        private String complaint_time;

        public void setComplaint_content(String complaint_content) {
            this.complaint_content = complaint_content;
        }

        public void setComplaint_time(String complaint_time) {
            this.complaint_time = complaint_time;
        }

        public String getComplaint_content() {
            return complaint_content;
        }

        public String getComplaint_time() {
            return complaint_time;
        }
    }
}
