package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.ComplaintModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class ComplaintModelImp implements ComplaintModel {
    @Override
    public void OrderComplaints(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl("http://203.0.113.1:8081/WebServiceInterface.asmx/OrderComplaints");
        myObservable.load();
    }

    @Override
    public void UploadImage(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl("http://203.0.113.1:8081/WebServiceInterface.asmx/UploadImage");
        myObservable.load();
    }
}
