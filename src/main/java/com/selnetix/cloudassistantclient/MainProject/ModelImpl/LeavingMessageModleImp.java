package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.LeavingMessageModle;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class LeavingMessageModleImp implements LeavingMessageModle {
    @Override
    public void SubmitSuggestion(Map map, ResultImp resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl("http://203.0.113.1:8081/WebServiceInterface.asmx/SubmitSuggestion");
        myObservable.load();
    }
}
