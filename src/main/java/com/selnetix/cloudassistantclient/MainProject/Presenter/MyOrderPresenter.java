/*
 * Presents the user's order list and handles cancelling orders and updating their status. Each
 * method passes the caller's request map to MyOrderModel and turns the JSON string reply into view
 * callbacks. Before sending, the methods require an attached model and view and check MyApp's
 * connectivity flag; when offline they show a network-error toast instead of sending. Replies are
 * parsed with Gson. A returnCode of "200" triggers the matching success callback, and any other
 * code toasts the server's msg. Inside each callback the view is fetched again and null-checked,
 * so a view that is gone when the reply arrives gets nothing.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.MyOrderModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.MyOrderView;
import com.selnetix.cloudassistantclient.MainProject.Util.ConstantUtil;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MyOrderPresenter extends BasePresenter<MyOrderModel, MyOrderView> {

    /**
     * @param map
     * @method 获取我的订单列表
     */
    public void GetMyOrderList(Map map) {
        // The request goes out only when both the model and the view are present. The offline
        // check runs after this, so the toast always has a view to show on.
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetMyOrderList(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // This is the only callback in the file that wraps parsing in try/catch.
                    // Malformed JSON, a missing returnCode or an empty returnData list is printed
                    // as a stack trace, and the view gets neither a callback nor a toast.
                    try {
                        ConstantUtil.log_e("订单列表：" + result);
                        MyOrderListBean myOrderListBean = new Gson().fromJson(result, MyOrderListBean.class);
                        if (myOrderListBean.getReturnCode().equals("200")) {
                            if (getView() != null) {
                                // Only the data list of the first returnData entry reaches the
                                // view; any later entries are ignored.
                                getView().GetMyOrderListSuccess(myOrderListBean.getReturnData().get(0).getData());
                            }
                        } else {
                            if (getView() != null) {
                                getView().ToastMessage(myOrderListBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * @method 取消订单
     */
    public void DeleteOrderInfo(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.DeleteOrderInfo(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    ConstantUtil.log_e("取消订单：" + result);
                    BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                    // On success the view is notified first and the server's msg is toasted
                    // afterwards, so both outcomes end with a msg toast.
                    if (baseBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            getView().DeleteOrderInfoSuccess();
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

    /**
     * @param map
     * @method 更新订单
     */
    public void UpdateOrderStatus(Map map) {
        // This method checks connectivity before it checks that the model and view are present,
        // which is the reverse of its two siblings.
        if (!MyApp.getInstance().getNetworkConnect()) {
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null && getView() != null) {
            model.UpdateOrderStatus(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    ConstantUtil.log_e("更新订单：" + result);
                    BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                    if (baseBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            // On success, notifying the view and toasting msg share a single null
                            // check.
                            getView().UpdateOrderStatusSuccess();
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

    /**
     * There is nothing to release, since this presenter has no fields of its own.
     */
    @Override
    protected void onViewDestroy() {

    }
}
