/*
 * Withdrawal calls: list bank cards and submit a cash application, both sending a raw map and
 * answering through String callbacks.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface WithdrawCashModel extends Model {
    void GetBankCardList(Map map, ResultImp<String> resultImp);
    void SubmitCashApplication(Map map, ResultImp<String> resultImp);
}
