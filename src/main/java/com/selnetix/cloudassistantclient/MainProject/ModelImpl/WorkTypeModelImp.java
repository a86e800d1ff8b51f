/*
 * Sends work-type requests to the web service: fetching work types and the SubmitWorkApplyn call.
 * Both methods build a fresh MyObservable with the caller's map and callback, set a URL under
 * Constants.BASE_URL and then call load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.WorkTypeModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class WorkTypeModelImp implements WorkTypeModel {

    /**
     * Both methods take a raw ResultImp, so no result type is checked at compile time.
     */
    @Override
    public void GetWorkType(Map map, ResultImp resultImp) {

        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetWorkType");
        observable.load();

    }

    @Override
    public void SubmitWorkApplyn(Map map, ResultImp resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/SubmitWorkApplyn");
        observable.load();
    }
}
