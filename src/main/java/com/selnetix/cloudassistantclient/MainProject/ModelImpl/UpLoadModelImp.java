package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.UpLoadModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class UpLoadModelImp implements UpLoadModel {
    @Override
    public void UploadImage(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/UploadImage");
        observable.load();
    }

    @Override
    public void UploadProof(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/UploadProof");
        observable.load();
    }

    @Override
    public void GetUserInfoByUserID(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/GetUserInfoByUserID");
        observable.load();
    }
}
