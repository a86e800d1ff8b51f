/*
 * Groups three calls (proof upload, image upload and a user info lookup), each taking a raw map
 * and replying through a String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface UpLoadModel extends Model {
    void UploadProof(Map map, ResultImp<String> resultImp);  //订单完成接口
    void UploadImage(Map map, ResultImp<String> resultImp); //图片上传
    void GetUserInfoByUserID(Map map, ResultImp<String> resultImp); //获取用户信息
}
