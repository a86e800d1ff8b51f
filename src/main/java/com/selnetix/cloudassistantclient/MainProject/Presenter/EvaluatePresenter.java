/*
 * Submits an order evaluation and fetches a user's details through the model, decoding each JSON
 * reply with Gson. Both methods need a model and a view, and check connectivity before calling the
 * model. The view is checked again in the callback, because the reply arrives after the call has
 * returned. A "200" returnCode goes to the view's success callback, and other codes show the
 * server's msg as a toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.MainProject.Model.EvaluateModle;
import com.selnetix.cloudassistantclient.MainProject.MyView.EvaluateView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class EvaluatePresenter extends BasePresenter<EvaluateModle, EvaluateView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 订单评价
     * @param map
     */
    public void OrderEvaluate(Map map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.OrderEvaluate(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    if(getView()!=null){
                        BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                        // returnCode is compared as a string, so a code such as "500" shows
                        // bean.getMsg() instead of OrderEvaluateSuccess.
                        if(bean.getReturnCode().equals("200")){
                            getView().OrderEvaluateSuccess();
                        }else{
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }

    }
    public void GetUserInfoByUserID(Map map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetUserInfoByUserID(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    if(getView()!=null){
                        UserBean bean = new Gson().fromJson(value,UserBean.class);
                        if(bean.getReturnCode().equals("200")){
                            // The user record sits at returnData[0].data[0]. A "200" reply with an
                            // empty data list produces no view call at all, not even a toast.
                            if(bean.getReturnData().get(0).getData().size()>0){
                                getView().GetUserInfoSuccess(bean.getReturnData().get(0).getData().get(0));
                            }
                        }else{
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }

    }

}
