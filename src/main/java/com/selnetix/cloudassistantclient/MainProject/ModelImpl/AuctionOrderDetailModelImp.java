/*
 * Sends the auction order detail requests. Each method builds a fresh MyObservable, gives it the
 * caller's map and callback, points it at an endpoint under Constants.BASE_URL and calls load().
 * No state is kept between calls, so calls do not affect one another.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.AuctionOrderDetailModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class AuctionOrderDetailModelImp implements AuctionOrderDetailModel {
    @Override
    public void GetOrderDetailByOrderNo(Map map, ResultImp resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The endpoint path ends with the same name as the interface method.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetOrderDetailByOrderNo");
        // load() comes last, after the map, callback and URL are set on the object.
        myObservable.load();
    }

    @Override
    public void UpdateOrderStatus(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdateOrderStatus");
        myObservable.load();
    }
}
