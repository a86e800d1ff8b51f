/*
 * Presenter for user-profile screens. Each public method first checks that a model and view are
 * attached and that the app reports a network connection. It then hands a parameter map to
 * UserInforModel and turns the model's string reply into view callbacks. A reply counts as success
 * only when its returnCode is the string "200"; otherwise the server's msg is toasted. Callbacks
 * look up the view again when the reply arrives, so a view that is gone by then receives nothing.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.MainProject.Model.UserInforModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.UserInforView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInforPresenter extends BasePresenter<UserInforModel, UserInforView> {

    /**
     * Sends the given JSON text to the model as the single entry of a map under the key "json". If
     * the model or view is missing, the call does nothing, not even a toast.
     */
    public void UpdateUserInfo(String json){
        Map<String,String> map=new HashMap<>();
        map.put("json",json);
        if(model!=null&&getView()!=null) {
            // Offline is detected before any request is made: the view gets a network-error toast
            // and the model is not called.
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UpdateUserInfo(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    try {
                        // Parsed with org.json rather than Gson, so a malformed reply or a missing
                        // returnCode or msg key throws JSONException and ends in the data-error
                        // toast below.
                        JSONObject jsonObject=new JSONObject(result);
                        if(jsonObject.getString("returnCode").equals("200")){
                            //更新成功
                            if(getView()!=null){
                                // Success is signalled before the server message is toasted, and
                                // the view is checked separately for each call.
                                getView().UpdateUserSuccess();
                            }
                            if(getView()!=null){
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }else{
                            if(getView()!=null){
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(getView()!=null){
                            getView().ToastMessage("数据异常");
                        }
                    }
                }
            });
        }
    }

    public void UploadImage(Map map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UploadImage(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    try {
                        // The reply is parsed twice: the JSONObject only supplies msg on failure,
                        // while the Gson bean supplies returnCode and the uploaded data.
                        JSONObject jsonObject=new JSONObject(result);
                        UploadImageBean bean=new Gson().fromJson(result,UploadImageBean.class);
                        if(bean.getReturnCode().equals("200")){
                            if(getView()!=null){
                                // The view receives the first data item of the first returnData
                                // entry; for example, returnData [{data:[a,b]}] gives a.
                                getView().UploadImageSuccess(bean.getReturnData().get(0).getData().get(0));
                            }
                        }else{
                            if(getView()!=null){
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(getView()!=null){
                            getView().ToastMessage("数据异常");
                        }
                    }
                }
            });
        }
    }

    public void GetUserInfoByUserID(Map map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetUserInfoByUserID(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    UserBean userBean=new Gson().fromJson(result,UserBean.class);
                    if(userBean.getReturnCode().equals("200")){
                        // With code "200" but an empty data list, neither success nor failure
                        // reaches the view.
                        if(userBean.getReturnData().get(0).getData().size()>0){
                            if(getView()!=null){
                                getView().GetUserInfoSuccess(userBean.getReturnData().get(0).getData().get(0));
                            }
                        }
                    }else{
                        if(getView()!=null){
                            // On failure the view is told first, then shown the server's msg.
                            getView().GetUserInfoFail();
                        }
                        if(getView()!=null){
                            getView().ToastMessage(userBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Nothing is released when the view is destroyed; replies that arrive later are screened by
     * the getView() checks.
     */
    @Override
    protected void onViewDestroy() {

    }
}
