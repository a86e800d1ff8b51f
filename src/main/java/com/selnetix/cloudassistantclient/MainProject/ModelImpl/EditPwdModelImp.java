package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.EditPwdModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class EditPwdModelImp implements EditPwdModel {
    @Override
    public void UpdatePwd(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl("http://203.0.113.1:8081/WebServiceInterface.asmx/UpdatePwd");
        myObservable.load();
    }
}
