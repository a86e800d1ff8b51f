/*
 * Sends order-detail requests to the web service: loading one order's details by order number,
 * changing its status and the gongrenAuction call. Every method follows one pattern: a new
 * MyObservable per call receives the caller's map and callback, gets a URL built from
 * Constants.BASE_URL, and only then is load() invoked.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.OrderDetailModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class OrderDetailModelImp implements OrderDetailModel {


    /**
     * ResultImp is taken as a raw type here, so the compiler checks no result type for this call.
     */
    @Override
    public void GetOrderDetailByOrderNo(Map map, ResultImp resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetOrderDetailByOrderNo");
        observable.load();
    }

    @Override
    public void UpdateOrderStatus(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdateOrderStatus");
        observable.load();
    }

    @Override
    public void gongrenAuction(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/gongrenAuction");
        observable.load();
    }
}
