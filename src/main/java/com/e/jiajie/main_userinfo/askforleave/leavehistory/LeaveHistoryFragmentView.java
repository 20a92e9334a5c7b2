/*
 * Callbacks the presenter uses to hand the leave-history screen a page of records or an
 * empty-state message.
 */
package com.e.jiajie.main_userinfo.askforleave.leavehistory;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.main_userinfo.askforleave.leavehistory.model.LeaveHistoryEntity;

import java.util.List;

/**
 * 请假记录View
 */

public interface LeaveHistoryFragmentView extends BaseView {

    void initLeaveHistoryList(List<LeaveHistoryEntity.DataEntity> list);

    void showEmptyView(String msg);

}
