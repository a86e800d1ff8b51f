/*
 * Fetches the message list and deletes messages through the model, and a Gson-decoded reply
 * decides the view call. returnCode "200" selects the success callback and any other code toasts
 * the server msg. Both methods need a model and a view. Only GetMessageList checks connectivity
 * first, so DeletePushMessages calls the model even while offline.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.MessageListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.MessageModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.MessageView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageModel, MessageView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取消息列表
     * @param map
     */
    public void GetMessageList(Map  map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetMessageList(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    MessageListBean bean = new Gson().fromJson(value,MessageListBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            // The list passed on is the data of the first returnData entry.
                            getView().GetMessageList(bean.getReturnData().get(0).getData());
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
     * No toast is shown on success; the view learns of it only through DeletePushMessageSuccess.
     */
    public void DeletePushMessages(Map map){
        if(model!=null&&getView()!=null){
            model.DeletePushMessages(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            getView().DeletePushMessageSuccess();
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
