/*
 * Callbacks for the home screen: the located city or a location failure, an order count, the list
 * of pending orders, confirmations of a status update and of gongrenAuctionSuccess, and work types
 * with the parent id they belong to.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.amap.api.location.AMapLocation;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface HomePageView extends MyView {
    void setCurrentLocationCity(AMapLocation location);
    void getCurrentLocationCityFail();
    void GetMyOrderingCountSuccess(int data);
    void GetWillOrderListSuccess(List<WillOrderListBean.ReturnDataBean.DataBean> data);
    void UpdateOrderStatusSuccess();
    void gongrenAuctionSuccess();
    void GetWorkTypeSuccess(List<GetWorkTypeBean.ReturnDataBean.DataBean> data, String parentId);
}
