/*
 * Declares a balance use record query that takes its conditions in a map and replies through a raw
 * callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface RecordModel extends Model {
    void BalanceUseRecordSelectByWhere(Map map, ResultImp resultImp);
}
