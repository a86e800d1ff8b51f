/*
 * Implements MainModel with login, CheckRegID and user-lookup requests to the web service. Each
 * method creates a new MyObservable, hands it the caller's map and callback, points it at a path
 * under Constants.BASE_URL and then calls load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.MainModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class UserModelImpl implements MainModel {

    /**
     * Despite its name, getUserInfor posts to the Login path, so map must hold whatever Login
     * expects.
     */
    @Override
    public void getUserInfor(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/Login");
        observable.load();
    }

    @Override
    public void CheckRegID(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/CheckRegID");
        observable.load();
    }

    /**
     * Same path as GetUserInfoByUserID in UpLoadModelImp and UserInforModelImp.
     */
    @Override
    public void GetUserInfoByUserID(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetUserInfoByUserID");
        observable.load();
    }
}
