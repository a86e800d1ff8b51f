/*
 * Single callback that delivers the balance-use records matching a query once the presenter has
 * parsed them.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface RecordView extends MyView {
    void BalanceUseRecordSelectByWhereSuccess(List<BalanceUseRecordList.ReturnDataBean.DataBean> data);
}
