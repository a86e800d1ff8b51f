/*
 * Groups the two server calls a complaint needs; both take their parameters as a raw map and
 * report through a String-typed callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface ComplaintModel extends Model{
    void OrderComplaints(Map map, ResultImp<String> resultImp);  //订单投诉上传
    void UploadImage(Map map, ResultImp<String> resultImp); //图片上传
}
