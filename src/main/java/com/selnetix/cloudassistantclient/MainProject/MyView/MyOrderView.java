/*
 * Callbacks that deliver the order list and confirm that an order was deleted or that its status
 * was updated.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface MyOrderView extends MyView {
    void GetMyOrderListSuccess(List<MyOrderListBean.ReturnDataBean.DataBean> data);
    void DeleteOrderInfoSuccess();
    void UpdateOrderStatusSuccess();
}
