/*
 * Declares the login model: password login and third-party login, each taking request parameters
 * in a Map and replying through a ResultImp.
 */
package com.selnetix.cloudassistantclient.StartUp.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface LoginModel extends Model {
    void getUserInfor(Map map,ResultImp resultback); //获取用户数据
    void ThirdPartyLoin(Map map, ResultImp<String> resultImp); //第三方登录

}
