/*
 * Asks for one page of leave history, given its size and number.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

/**
 * 请假历史Presenter层接口
 */

public interface LeaveHistoryPresenter {

    void getHistoryList(int per_page, int page_num);

}
