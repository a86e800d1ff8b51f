/*
 * Personal information calls (lookup, update and image upload), each taking a raw parameter map
 * and reporting through a String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface UserInforModel extends Model {
    void GetUserInfoByUserID(Map map, ResultImp<String> resultImp); //获取用户信息
    void UpdateUserInfo(Map map, ResultImp<String> resultImp); //更新个人信息
    void UploadImage(Map map, ResultImp<String> resultImp); //图片上传
}
