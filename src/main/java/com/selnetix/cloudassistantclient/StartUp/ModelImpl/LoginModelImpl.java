/*
 * Sends login requests. getUserInfor posts the caller's map to the Login endpoint, and
 * ThirdPartyLoin posts it to the third-party login endpoint, each through a MyObservable whose
 * result goes to the given callback.
 */
package com.selnetix.cloudassistantclient.StartUp.ModelImpl;

import com.selnetix.cloudassistantclient.StartUp.Model.LoginModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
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
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/Login");
        request.load();
    }

    @Override
    public void ThirdPartyLoin(Map map, ResultImp resultImp) {
        MyObservable request=new MyObservable();
        request.setMap(map);
        request.setResultImp(resultImp);
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/ThirdPartyLoin");
        request.load();
    }

}
