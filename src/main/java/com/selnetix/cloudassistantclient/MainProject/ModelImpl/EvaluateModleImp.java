/*
 * Sends evaluation and user lookup requests. Each method builds a fresh MyObservable with the
 * caller's map and callback, sets the endpoint under Constants.BASE_URL and calls load(). No state
 * is shared between the two methods.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.EvaluateModle;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class EvaluateModleImp implements EvaluateModle {
    @Override
    public void OrderEvaluate(Map map, ResultImp resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/OrderEvaluate");
        // The raw callback from the interface is passed through as is.
        myObservable.load();
    }

    @Override
    public void GetUserInfoByUserID(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // GetUserInfoByUserID is also declared by MainModel, UpLoadModel and UserInforModel.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetUserInfoByUserID");
        myObservable.load();
    }
}
