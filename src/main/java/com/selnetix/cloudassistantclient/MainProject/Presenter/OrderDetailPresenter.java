/*
 * Backs an order-detail screen with three requests: loading one order by its number, updating its
 * status, and calling gongrenAuction, all through OrderDetailModel. Each follows the same pattern:
 * check that model and view are attached, show a toast when offline, parse the reply with Gson,
 * then test for returnCode "200". On failure the server's msg is toasted. The detail load also
 * reports that msg through a separate fail callback. On success, the status update passes the
 * caller's "type" entry back to the view, so one view callback can tell different kinds of update
 * apart.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.MainProject.Model.OrderDetailModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.OrderDetailView;
import com.selnetix.cloudassistantclient.MainProject.Util.ConstantUtil;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class OrderDetailPresenter extends BasePresenter<OrderDetailModel, OrderDetailView> {

    /**
     * @param map
     * @method 获取订单详情
     */
    public void GetOrderDetailByOrderNo(Map map) {
        // The connectivity check runs only after the model and view are known to be present, so
        // the network toast has a view to show on.
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetOrderDetailByOrderNo(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    ConstantUtil.log_e("订单详情：" + result);
                    OrderDetailBean orderDetailBean = new Gson().fromJson(result, OrderDetailBean.class);
                    if (orderDetailBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            // This reads the first data item of the first returnData entry, so a
                            // success reply must hold at least one of each. The view receives a
                            // single detail object, not a list.
                            getView().GetOrderDetailByOrderNo(orderDetailBean.getReturnData().get(0).getData().get(0));
                        }
                    } else {
                        if (getView() != null) {
                            getView().ToastMessage(orderDetailBean.getMsg());
                        }
                        // After the toast, the same msg is also passed to
                        // GetOrderDetailByOrderNoFail, so the screen can react beyond the toast.
                        if (getView() != null) {
                            getView().GetOrderDetailByOrderNoFail(orderDetailBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * @param map
     * type: 成功后回传给界面
     * @method 更新订单详情
     */
    public void UpdateOrderStatus(Map<String, String> map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UpdateOrderStatus(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    ConstantUtil.log_e("更新订单详情：" + result);
                    BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                    if (baseBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            // The callback reads "type" from the caller's own map. If the caller
                            // put in type "2", UpdateOrderStatusSuccess receives "2"; a map
                            // without "type" passes null.
                            getView().UpdateOrderStatusSuccess(map.get("type"));
                        }
                        if (getView() != null) {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    } else {
                        if (getView() != null) {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    public void gongrenAuction(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.gongrenAuction(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // Unlike the other requests in this file, this reply is parsed without being
                    // logged first.
                    BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                    if (baseBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            // Success here produces no toast, only the gongrenAuctionSuccess
                            // callback.
                            getView().gongrenAuctionSuccess();
                        }
                    } else {
                        if (getView() != null) {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }
                }
            });
        }

    }

    /**
     * There is no per-view state to clear.
     */
    @Override
    protected void onViewDestroy() {

    }
}
