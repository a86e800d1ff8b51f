/*
 * Order detail calls: load the details, update the status and gongrenAuction; the first two match
 * AuctionOrderDetailModel.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface OrderDetailModel extends Model {
    /**
     * Raw callback, unlike the other two methods, so the result type is left open.
     */
    void GetOrderDetailByOrderNo(Map map, ResultImp resultImp);
    void UpdateOrderStatus(Map map, ResultImp<String> resultImp);
    void gongrenAuction(Map map, ResultImp<String> resultImp);
}
