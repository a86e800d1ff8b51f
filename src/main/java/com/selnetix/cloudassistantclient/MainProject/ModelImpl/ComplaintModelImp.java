/*
 * Sends complaint requests. Both methods build a new MyObservable, give it the caller's map and
 * String callback, set the endpoint under Constants.BASE_URL and call load(). Nothing is stored on
 * the instance between calls.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.ComplaintModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class ComplaintModelImp implements ComplaintModel {
    @Override
    public void OrderComplaints(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/OrderComplaints");
        // The complaint is sent as given; no fields are added or checked here.
        myObservable.load();
    }

    @Override
    public void UploadImage(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // Only the final path segment differs from OrderComplaints.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UploadImage");
        myObservable.load();
    }
}
