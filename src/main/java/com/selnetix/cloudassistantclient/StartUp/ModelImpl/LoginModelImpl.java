package com.selnetix.cloudassistantclient.StartUp.ModelImpl;

import com.selnetix.cloudassistantclient.StartUp.Model.LoginModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class LoginModelImpl implements LoginModel {


    @Override
    public void getUserInfor(Map map, ResultImp resultback) {
        //登录
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultback);
        request.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/Login");
        request.load();
    }

    @Override
    public void ThirdPartyLoin(Map map, ResultImp resultImp) {
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/ThirdPartyLoin");
        request.load();
    }

}
