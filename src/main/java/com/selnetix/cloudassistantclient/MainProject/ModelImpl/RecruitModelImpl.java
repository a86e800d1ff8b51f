/*
 * Sends recruitment requests to the web service: listing, adding and deleting entries. Each method
 * configures a new MyObservable with the caller's map, callback and a URL under
 * Constants.BASE_URL, then calls load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.RecruitModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RecruitModelImpl implements RecruitModel {
    /**
     * The method names differ from the service paths: this one posts to GetWorkList,
     * addRecruitInfo to AddWorks and deleteById to DeleteWorks.
     */
    @Override
    public void getRercuitList(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetWorkList");
        observable.load();
    }

    @Override
    public void addRecruitInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/AddWorks");
        observable.load();
    }

    /**
     * Which entry is deleted depends only on what the caller puts in map.
     */
    @Override
    public void deleteById(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/DeleteWorks");
        observable.load();
    }
}
