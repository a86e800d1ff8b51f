/*
 * Sends order requests to the web service: listing orders, deleting one and changing its status.
 * Each method builds a fresh MyObservable, gives it the caller's map and ResultImp, sets a URL
 * under Constants.BASE_URL and calls load() last; with no fields, calls share no state.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.MyOrderModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MyOrderModelImp implements MyOrderModel {
    @Override
    public void GetMyOrderList(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        // BASE_URL is joined to the path with no separator added, so it must carry its own
        // trailing slash.
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetMyOrderList");
        observable.load();
    }

    @Override
    public void DeleteOrderInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/DeleteOrderInfo");
        observable.load();
    }

    /**
     * Posts to the same UpdateOrderStatus path that OrderDetailModelImp uses.
     */
    @Override
    public void UpdateOrderStatus(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdateOrderStatus");
        observable.load();
    }
}
