/*
 * Presenter for membership purchase: it loads system parameters, submits a membership charge order
 * and fetches payment info, each through VipModel. Every method uses the same guard of an attached
 * model and view plus a network check. Replies are mapped with Gson into beans whose returnCode
 * must equal "200". Data is taken from the first returnData entry, and any other code shows the
 * bean's msg as a toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.PayInfoBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SubmitOrderBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Model.VipModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.VipView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class VipPresenter extends BasePresenter<VipModel, VipView> {

    /**
     * The map is passed through unchanged, and the view gets the entire data list of the first
     * returnData entry.
     */
    public void GetSystemParamters(Map<String,String> map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetSystemParamters(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    SystemParamtersBean bean=new Gson().fromJson(result,SystemParamtersBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            getView().GetSystemParamtersSuccess(bean.getReturnData().get(0).getData());
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Order submission. The request map is read again inside the callback, so the "payway" value
     * it held is handed to the view together with the order.
     */
    public void MemberCharge_SubmitOrder(Map<String,String> map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.MemberCharge_SubmitOrder(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    SubmitOrderBean bean=new Gson().fromJson(result,SubmitOrderBean.class);
                    if(bean.getReturnCode().equals("200")){
                        // A "200" reply with no order data produces neither a callback nor a
                        // toast.
                        if(bean.getReturnData().get(0).getData().size()>0){
                            if(getView()!=null){
                                getView().SubmitOrderSuccess(bean.getReturnData().get(0).getData().get(0),map.get("payway"));
                            }
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Payment-info request whose reply is reduced to one string.
     */
    public void GetPayInfo(Map map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetPayInfo(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    PayInfoBean payInfoBean=new Gson().fromJson(result,PayInfoBean.class);
                    if(payInfoBean.getReturnCode().equals("200")){
                        if(payInfoBean.getReturnData().get(0).getData().size()>0){
                            if(getView()!=null){
                                // Only the sign field of the first data item is passed on; for
                                // example, data [{sign:s}] gives s.
                                getView().GetPayInfoSuccess(payInfoBean.getReturnData().get(0).getData().get(0).getSign());
                            }
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(payInfoBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * No cleanup is done here; late replies are dropped by the null-view checks.
     */
    @Override
    protected void onViewDestroy() {

    }
}
