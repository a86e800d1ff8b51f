/*
 * Presenter for work types and work applications: it loads work-type lists and submits an
 * application through WorkTypeModel. Before each request it checks that the model and view are
 * attached and that the network is up. Replies are mapped with Gson, and a returnCode of "200"
 * marks success.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Model.WorkTypeModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.WorkTypeView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class WorkTypePresenter extends BasePresenter<WorkTypeModel, WorkTypeView> {

    /**
     * The request's "parentid" value is read from the captured map when the reply arrives. It is
     * handed to the view along with the first returnData entry's data list, and a map without that
     * key passes null.
     */
    public void GetWorkType(Map<String,String> map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetWorkType(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    GetWorkTypeBean workTypeBean=new Gson().fromJson(result,GetWorkTypeBean.class);
                    if(workTypeBean.getReturnCode().equals("200")){
                        //数据获取成功
                        if(getView()!=null){
                            getView().GetWorkTypeSuccess(workTypeBean.getReturnData().get(0).getData(),map.get("parentid"));
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(workTypeBean.getMsg());
                        }
                    }
                }
            });
        }
    }


    public void SubmitWorkApplyn(Map<String,String> map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.SubmitWorkApplyn(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // The generic BaseBean is enough here because only returnCode and msg are
                    // read.
                    BaseBean bean=new Gson().fromJson(result,BaseBean.class);
                    // Both branches only toast msg, so the view gets no separate success callback
                    // and can tell the outcome only from the message text.
                    if(bean.getReturnCode().equals("200")){
                        //提交成功
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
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
     * No cleanup on destroy; the getView() checks drop late replies.
     */
    @Override
    protected void onViewDestroy() {

    }
}
