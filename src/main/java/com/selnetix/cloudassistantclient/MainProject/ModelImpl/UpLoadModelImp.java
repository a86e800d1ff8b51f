/*
 * Sends upload and user-lookup requests to the web service: uploading an image, uploading proof,
 * and fetching a user by user ID. Each call builds its own MyObservable, passes it the caller's
 * map and ResultImp, sets a URL under Constants.BASE_URL and calls load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.UpLoadModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class UpLoadModelImp implements UpLoadModel {
    @Override
    public void UploadImage(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UploadImage");
        observable.load();
    }

    /**
     * Whatever is uploaded must already be in map; nothing is added to it here.
     */
    @Override
    public void UploadProof(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UploadProof");
        observable.load();
    }

    /**
     * Same GetUserInfoByUserID path as UserInforModelImp and UserModelImpl, so the three send to
     * one service method.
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
