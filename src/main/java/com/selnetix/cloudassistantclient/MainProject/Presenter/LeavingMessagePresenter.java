/*
 * Submits user feedback through the model, after checking that a model and a view exist and that
 * the network is up. The Gson-decoded reply drives the view: returnCode "200" calls
 * SubmitSuggestionSuccess and then toasts msg, while any other code only toasts msg. The server's
 * message is therefore shown in both cases.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Model.LeavingMessageModle;
import com.selnetix.cloudassistantclient.MainProject.MyView.LeavingMessageView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class LeavingMessagePresenter extends BasePresenter<LeavingMessageModle, LeavingMessageView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 提交意见反馈
     * @param map
     */
    public void SubmitSuggestion(Map map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.SubmitSuggestion(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    // BaseBean supplies the returnCode and msg used below. The view is checked
                    // before each call because the reply arrives after SubmitSuggestion has
                    // returned.
                    BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            getView().SubmitSuggestionSuccess();
                        }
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
}
