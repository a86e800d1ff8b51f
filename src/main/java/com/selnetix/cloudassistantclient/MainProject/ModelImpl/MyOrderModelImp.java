package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.MyOrderModel;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MyOrderModelImp implements MyOrderModel {
    @Override
    public void GetMyOrderList(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/GetMyOrderList");
        observable.load();
    }

    @Override
    public void DeleteOrderInfo(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/DeleteOrderInfo");
        observable.load();
    }

    @Override
    public void UpdateOrderStatus(Map map, ResultImp<String> resultImp) {
        MyObservable observable = new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl("http://203.0.113.10:8081/WebServiceInterface.asmx/UpdateOrderStatus");
        observable.load();
    }
}
