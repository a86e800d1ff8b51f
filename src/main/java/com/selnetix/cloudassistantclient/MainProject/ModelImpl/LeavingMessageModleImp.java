/*
 * Submits a suggestion by giving the caller's map and raw callback to a new MyObservable aimed at
 * SubmitSuggestion and calling load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.LeavingMessageModle;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class LeavingMessageModleImp implements LeavingMessageModle {
    @Override
    public void SubmitSuggestion(Map map, ResultImp resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/SubmitSuggestion");
        // The suggestion content must already be in the map; nothing is added here.
        myObservable.load();
    }
}
