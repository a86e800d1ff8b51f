package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

/**
 * Unlike AuctionOrderDetailView, the failure callback here receives the server message directly,
 * and the status callback the type of the request.
 */
public interface OrderDetailView extends MyView {
    void GetOrderDetailByOrderNoFail(String msg);
    void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean);
    void UpdateOrderStatusSuccess(String type);
    void gongrenAuctionSuccess();

}
