/*
 * Recruitment calls: fetch the list, add an entry and delete by ID, each with a parameter map and
 * a String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface RecruitModel extends Model {
    void getRercuitList(Map map, ResultImp<String> resultImp);
    void addRecruitInfo(Map map, ResultImp<String> resultImp);
    void deleteById(Map map, ResultImp<String> resultImp);
}
