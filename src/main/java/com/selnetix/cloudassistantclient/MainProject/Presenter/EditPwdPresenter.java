/*
 * Sends a password-change request through the model and turns the JSON reply into view calls. A
 * "200" returnCode triggers UpdatePwdSuccess and then a toast of the server's msg; any other code
 * only toasts msg. Connectivity is checked first, so nothing reaches the model while offline.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.selnetix.cloudassistantclient.MainProject.Model.EditPwdModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.EditPwdView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPwdPresenter extends BasePresenter<EditPwdModel, EditPwdView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     *修改密码
     * @param map
     */
    public void UpdatePwd(Map map){
        // With no model nothing happens. The view is checked only later, inside the callback.
        if(model!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.UpdatePwd(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    try {
                        if(getView()!=null){
                            JSONObject jo = new JSONObject(value);
                            // If the reply lacks returnCode or msg, the JSONException goes to the
                            // catch below and is only printed.
                            if(jo.getString("returnCode").equals("200")){
                                getView().UpdatePwdSuccess();
                                getView().ToastMessage(jo.getString("msg"));
                            }else{
                                getView().ToastMessage(jo.getString("msg"));
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
