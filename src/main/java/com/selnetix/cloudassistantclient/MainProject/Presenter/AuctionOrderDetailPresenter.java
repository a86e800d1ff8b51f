/*
 * Loads one order's detail and updates an order's status for the auction order screen, passing
 * request maps to AuctionOrderDetailModel and routing the JSON replies back to the view. Each
 * public method first requires both the model and the view to be present and the network to be
 * connected. Without a connection it shows a network-error toast and sends nothing. Replies are
 * parsed with Gson: a return code of "200" counts as success, and any other code shows the
 * server's message.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.MainProject.Model.AuctionOrderDetailModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.AuctionOrderDetailView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class AuctionOrderDetailPresenter extends BasePresenter<AuctionOrderDetailModel, AuctionOrderDetailView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * Reads only the first returnData entry and the first item of its data list, so a successful
     * reply must carry at least one of each.
     */
    public void GetOrderDetailByOrderNo(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetOrderDetailByOrderNo(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    OrderDetailBean orderDetailBean=new Gson().fromJson(data,OrderDetailBean.class);
                    if(getView()!=null){
                        if(orderDetailBean.getReturnCode().equals("200")){
                            getView().GetOrderDetailByOrderNo(orderDetailBean.getReturnData().get(0).getData().get(0));
                        }else {
                            getView().ToastMessage(orderDetailBean.getMsg());
                            getView().GetOrderDetailByOrderNoFail();
                        }
                    }
                }
            });
        }
    }
    public void UpdateOrderStatus(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UpdateOrderStatus(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    if(getView()!=null){
                        BaseBean baseBean=new Gson().fromJson(data,BaseBean.class);
                        // On success the view callback runs before the server message is toasted.
                        // On failure only the toast is shown, with no failure callback.
                        if (baseBean.getReturnCode().equals("200")) {
                            getView().UpdateOrderStatusSuccess();
                            getView().ToastMessage(baseBean.getMsg());
                        }else {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }
                }
            });
        }
    }
}
