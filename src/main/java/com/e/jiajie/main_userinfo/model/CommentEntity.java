/*
 * Holds one page of comments: per_page and page_num give the paging, and data carries one
 * DataEntity per comment. It extends BaseBean, so members declared there come with it.
 */
package com.e.jiajie.main_userinfo.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class CommentEntity extends BaseBean{


    /**
     * per_page : 15
     * page_num : 15
     * data : [{"upvote_num":0,"response":null,"comment_content":"超级干净。地面连墙角都拖了","item_standard":"5","duration_standard":"5","order_id":"20160920HD0820725471","sub_order":"2016120359","evaluate_standard":"5","responsibility_standard":"5","comment_time":"2016-09-30 15:15:14","worker_star":5,"worker_name_old":null,"comment_id":"6000","comment_now_score":0}]
     */

    private int per_page;
    private int page_num;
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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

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
     * Keeps only comment_id, comment_content and comment_time from each record; the sample's
     * scores, star, order ids and reply have no field here. With private fields and getters alone,
     * these values can only be filled reflectively, such as by a JSON parser.
     */
    public static class DataEntity {
        /**
         * upvote_num : 0
         * response : null
         * comment_content : 超级干净。地面连墙角都拖了
         * item_standard : 5
         * duration_standard : 5
         * order_id : 20160920HD0820725471
         * sub_order : 2016120359
         * evaluate_standard : 5
         * responsibility_standard : 5
         * comment_time : 2016-09-30 15:15:14
         * worker_star : 5
         * worker_name_old : null
         * comment_id : 6000
         * comment_now_score : 0
         */

        private String comment_id;
        private String comment_content;
        private String comment_time;

        public String getComment_id() {
            return comment_id;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getComment_time() {
            return comment_time;
        }
    }
}
