/*
 * Membership calls: fetch system parameters, submit a charge order and fetch pay info.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface VipModel extends Model {
    void GetSystemParamters(Map map, ResultImp resultImp);
    /**
     * Only this method types its map as String to String; the other two accept a raw map.
     */
    void MemberCharge_SubmitOrder(Map<String, String> map, ResultImp<String> resultImp);
    void GetPayInfo(Map map, ResultImp<String> resultImp);
}
