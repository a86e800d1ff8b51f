/*
 * Order list calls: fetch the orders, change an order's status and delete an order's record, all
 * reporting through String callbacks.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface MyOrderModel extends Model {
    void GetMyOrderList(Map map, ResultImp<String> resultImp); //我的订单
    void UpdateOrderStatus(Map map, ResultImp<String> resultImp); //订单操作
    void DeleteOrderInfo(Map map, ResultImp<String> resultImp);
}
