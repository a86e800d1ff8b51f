/*
 * Uploads complaint images and submits order complaints through ComplaintModel, reporting the
 * results to ComplaintView. Both methods follow the same shape: skip when the model or view is
 * missing, toast a network error when offline, then parse the JSON reply with Gson and branch on a
 * return code of "200". Non-200 replies only show the server message, so the view gets no failure
 * callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Model.ComplaintModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.ComplaintView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class ComplaintPresenter extends BasePresenter<ComplaintModel, ComplaintView> {

    @Override
    protected void onViewDestroy() {

    }

    //申诉图片上传
    public void UploadImage(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UploadImage(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    if(getView()!=null){
                        UploadImageBean uploadImageBean=new Gson().fromJson(data,UploadImageBean.class);
                        if (uploadImageBean.getReturnCode().equals("200")) {
                            // Only the first data item of the first returnData entry reaches the
                            // view, so one upload call yields one image record even if the reply
                            // lists more.
                            getView().UploadImageSuccess(uploadImageBean.getReturnData().get(0).getData().get(0));
                        }
                        else{
                            getView().ToastMessage(uploadImageBean.getMsg());
                        }
                    }

                }
            });
        }
    }
    public void OrderComplaints(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.OrderComplaints(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    // The view check also guards the parse, so no work is done once the view is
                    // gone.
                    if(getView()!=null){
                        BaseBean baseBean=new Gson().fromJson(data,BaseBean.class);
                        if (baseBean.getReturnCode().equals("200")) {
                            // The success callback runs before the server message is toasted, and
                            // both branches show that message.
                            getView().setOrderComplaintsSuccess();
                            getView().ToastMessage(baseBean.getMsg());
                        }
                        else{
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }

                }
            });
        }
    }
}
