/*
 * Sends membership requests to the web service: GetSystemParamters, MemberCharge_SubmitOrder and
 * GetPayInfo. Each method builds a fresh MyObservable with the caller's map and ResultImp, sets a
 * URL under Constants.BASE_URL and calls load(), keeping no state between calls.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.VipModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class VipModelImp implements VipModel {
    /**
     * Takes a raw ResultImp, so the result type is not checked at compile time.
     */
    @Override
    public void GetSystemParamters(Map map, ResultImp resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetSystemParamters");
        observable.load();

    }

    /**
     * Only this method types its map as Map<String, String>, so callers must pass string keys and
     * values.
     */
    @Override
    public void MemberCharge_SubmitOrder(Map<String, String> map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/MemberCharge_SubmitOrder");
        observable.load();
    }

    @Override
    public void GetPayInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetPayInfo");
        observable.load();
    }
}
