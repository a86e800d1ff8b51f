/*
 * Finds the device's current city once with the AMap location client and reports it through a
 * ResultImp. Each call builds its own client and sets it to a single fix. The listener passes the
 * city name on success, then signals completion and destroys the client.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selnetix.cloudassistantclient.MainProject.Model.SearchCityModel;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public class SearchCityModelImpl implements SearchCityModel {
    @Override
    public void getCurrentLocationLatLng(Context context, final ResultImp resultImp) {
        //初始化client
        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位参数
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        // 设置定位监听: the presenter takes the city's name
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location or a non-zero error code skips Result, so the caller then gets
                // only onComplete and no city.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    resultImp.Result(aMapLocation.getCity());
                }
                resultImp.onComplete();
                // The client is created per call and nothing else holds it, so it is destroyed
                // here, after completion has been signaled.
                mLocationClient.onDestroy();
            }
        });

        //启动定位
        mLocationClient.startLocation();
    }
}
