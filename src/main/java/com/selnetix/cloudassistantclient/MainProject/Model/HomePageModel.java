/*
 * Home page calls: one location lookup that needs an Android Context, plus order list, work type,
 * order status, auction and order count requests that each take a parameter map.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import android.content.Context;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface HomePageModel extends Model {
    /**
     * The callback is raw so the implementation can hand it a location object rather than a
     * String.
     */
    void getCurrentLocationLatLng(Context context, ResultImp resultImp);
    void GetWillOrderList(Map map, ResultImp resultImp);
    void GetWorkType(Map map, ResultImp<String> resultImp);
    void UpdateOrderStatus(Map map, ResultImp<String> resultImp);
    void gongrenAuction(Map map, ResultImp<String> resultImp);
    void getOderingCount(Map map, ResultImp<String> resultImp);
}
