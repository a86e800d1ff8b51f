/*
 * Fetches the common problems list by passing the caller's map and callback to a new MyObservable
 * aimed at GetCommonProblemsList, then calling load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.CommonProblemModle;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class CommonProblemModleImp implements CommonProblemModle {
    @Override
    public void GetCommonProblemsList(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // BASE_URL is joined directly to the path, so it has to end in a separator for the address
        // to be valid.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetCommonProblemsList");
        myObservable.load();
    }
}
