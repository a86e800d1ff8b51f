/*
 * Serves the home page. getCurrentLocationLatLng asks the AMap location client for one fix and
 * hands the resulting location object to the callback. The other methods each build a new
 * MyObservable with the caller's map and callback, set an endpoint under Constants.BASE_URL and
 * call load(). The location client lives only for one call and is destroyed inside its own
 * listener.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selnetix.cloudassistantclient.MainProject.Model.HomePageModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class HomePageModelImpl implements HomePageModel {
    @Override
    public void getCurrentLocationLatLng(Context context, final ResultImp resultImp) {
        //初始化client
        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        // The client was declared final so the anonymous listener below can reach it and destroy
        // it once the fix arrives.
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位参数
        option.setOnceLocation(true);
        // With setOnceLocation(true) set on the option just before this line, the client is asked
        // for a single fix rather than repeated updates.
        mLocationClient.setLocationOption(option);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location skips Result but still reaches onComplete, so the caller gets
                // completion either way.
                if (aMapLocation != null) {
                    // The whole AMapLocation is passed; the raw ResultImp is what lets a
                    // non-String value through.
                    resultImp.Result(aMapLocation);
                }
                // onComplete runs after Result when there is a location, or alone when there is
                // none.
                resultImp.onComplete();
                // The client is destroyed inside its own callback, so each call to
                // getCurrentLocationLatLng creates and frees one client.
                mLocationClient.onDestroy();
            }
        });

        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void GetWillOrderList(Map map, ResultImp resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // From here on, each method follows the same MyObservable pattern; only the endpoint
        // differs.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetWillOrderList");
        myObservable.load();
    }

    @Override
    public void GetWorkType(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetWorkType");
        myObservable.load();
    }

    @Override
    public void UpdateOrderStatus(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdateOrderStatus");
        // The same endpoint as UpdateOrderStatus in AuctionOrderDetailModelImp.
        myObservable.load();
    }

    @Override
    public void gongrenAuction(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The method name is used unchanged as the endpoint segment.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/gongrenAuction");
        myObservable.load();
    }

    @Override
    public void getOderingCount(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The method is named getOderingCount, but the endpoint is GetMyOrderingCount.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetMyOrderingCount");
        myObservable.load();
    }
}
