/*
 * Declares order evaluation and a user lookup by ID; OrderEvaluate takes a raw callback, while the
 * lookup takes a String-typed one.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface EvaluateModle extends Model {
    void OrderEvaluate(Map map, ResultImp resultImp);
    void GetUserInfoByUserID(Map map, ResultImp<String> resultImp);
}
