package com.e.jiajie.main_userinfo.historyorder;

/**
 * Chooses completed or cancelled history by a numeric status code.
 */
public interface HistoryOrderPresenter {
    /**
     *
     * @param done_status 0 -- 完成 1 -- 取消
     * @param page 当前页
     * @param pageSize 页面大小
     */
    void getHistoryOrder(int done_status, int page, int pageSize);
}
