/*
 * Requests the GetPersonOrderList service method, the only call this class makes. It creates a new
 * MyObservable, hands it the caller's map and ResultImp, sets the URL from Constants.BASE_URL and
 * calls load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.RankingModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RankingModelImp implements RankingModel {
    @Override
    public void GetPersonOrderList(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetPersonOrderList");
        observable.load();
    }
}
