package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

/**
 * Unlike AuctionOrderDetailView, the failure and status callbacks here receive the server message
 * directly.
 */
public interface OrderDetailView extends MyView {
    void GetOrderDetailByOrderNoFail(String msg);
    void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean);
    void UpdateOrderStatusSuccess(String msg);
    void gongrenAuctionSuccess();

}
