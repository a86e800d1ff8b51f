/*
 * Fetches the banner list. It builds its own request map instead of taking one from the caller,
 * aims a new MyObservable at an advert listing path and starts it with loadGet().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.FunctionModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.HashMap;
import java.util.Map;

public class FunctionModelImpl implements FunctionModel {
    @Override
    public void getBannerList(ResultImp resultImp) {
        Map<String, String> map = new HashMap<>();
        // imageType is fixed here, so every call sends the same value; callers have no way to
        // change it.
        map.put("imageType","zz");
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "Adverst/listAdverst");
        // Uses loadGet instead of load, and the path lies outside WebServiceInterface.asmx, unlike
        // the other models here.
        myObservable.loadGet();
    }
}
