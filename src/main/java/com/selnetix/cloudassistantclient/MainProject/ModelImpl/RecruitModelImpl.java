package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.RecruitModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RecruitModelImpl implements RecruitModel {
    @Override
    public void getRercuitList(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/GetWorkList");
        observable.load();
    }

    @Override
    public void addRecruitInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/AddWorks");
        observable.load();
    }

    @Override
    public void deleteById(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/DeleteWorks");
        observable.load();
    }
}
