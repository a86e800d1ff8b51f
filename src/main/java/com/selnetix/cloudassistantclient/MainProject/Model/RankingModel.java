/*
 * Declares one call, GetPersonOrderList, which sends a parameter map and returns its reply to a
 * String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface RankingModel extends Model {
    void GetPersonOrderList(Map map, ResultImp<String> resultImp);
}
