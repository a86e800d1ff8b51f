/*
 * Callbacks a presenter uses to hand back one order's detail, report that loading it failed, or
 * confirm an order status update.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface AuctionOrderDetailView extends MyView {
    void GetOrderDetailByOrderNoFail();
    void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean);
    void UpdateOrderStatusSuccess();
}
