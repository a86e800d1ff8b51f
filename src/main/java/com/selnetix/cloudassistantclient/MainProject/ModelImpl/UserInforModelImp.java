/*
 * Sends user-profile requests to the web service: updating user info, uploading an image and
 * fetching a user by user ID. Each method makes a new MyObservable, gives it the caller's map and
 * ResultImp, sets a URL under Constants.BASE_URL and calls load() after those setters.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.UserInforModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class UserInforModelImp implements UserInforModel {
    @Override
    public void UpdateUserInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdateUserInfo");
        observable.load();
    }

    /**
     * Posts to the same UploadImage path as UpLoadModelImp.
     */
    @Override
    public void UploadImage(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UploadImage");
        observable.load();
    }

    /**
     * Posts to the same GetUserInfoByUserID path as UpLoadModelImp and UserModelImpl.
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
