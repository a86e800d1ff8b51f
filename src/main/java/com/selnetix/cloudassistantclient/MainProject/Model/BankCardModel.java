/*
 * Covers the bank card calls (add, list and delete), each sending a raw parameter map and
 * reporting the reply through a String-typed callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

/**
 * 银行卡操作接口
 */

public interface BankCardModel extends Model {
    void AddBankCard(Map map, ResultImp<String> resultImp);
    void GetBankCardList(Map map, ResultImp<String> resultImp);
    void DeleteBankCard(Map map, ResultImp<String> resultImp);
}
