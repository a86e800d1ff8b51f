/*
 * Main screen calls for user information (a general lookup and a by-ID lookup) and a CheckRegID
 * request, all answering through String callbacks.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface MainModel extends Model {
    /*获取用户信息*/
    void getUserInfor(Map map, ResultImp<String> resultImp);
    void GetUserInfoByUserID(Map map, ResultImp<String> resultImp);
    void CheckRegID(Map map, ResultImp<String> resultImp);
}
