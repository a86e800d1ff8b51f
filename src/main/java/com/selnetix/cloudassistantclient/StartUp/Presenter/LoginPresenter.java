/*
 * Handles the login screen's password login and third-party login. Both send the caller's map
 * through the model and parse the reply as a UserBean with Gson. On "200" they hand the first user
 * of the first returnData entry to LoginSuccess. Other codes show the server's msg, except that
 * third-party login turns "100" into a gotoRegister call carrying the same map.
 */
package com.selnetix.cloudassistantclient.StartUp.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.StartUp.Model.LoginModel;
import com.selnetix.cloudassistantclient.StartUp.MyView.LoginView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Password login: the map goes to the model unchanged. With no network connection the fixed
     * network-error toast is shown and nothing is sent, so the view must be attached when this is
     * called.
     */
    public void getUserInfor(Map map) {
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.getUserInfor(map, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    UserBean bean = new Gson().fromJson(s, UserBean.class);
                    if (bean.getReturnCode().equals("200")) {
                        // A "200" reply with no user notifies nothing, as in the third-party login.
                        if (getView() != null && bean.getReturnData().get(0).getData().size() > 0){
                            getView().LoginSuccess(bean.getReturnData().get(0).getData().get(0));
                        }
                    } else {
                        if (getView() != null){
                            getView().ToastMessage(bean.getMsg());
                        }

                    }
                }
            });
        }
    }
    /**
     * Both login paths end in LoginSuccess, so the view cannot tell which method succeeded. Only
     * the "100" branch differs, passing the caller's original map on to gotoRegister.
     */
    public void ThirdPartyLoin(final Map map){
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.ThirdPartyLoin(map, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    UserBean bean = new Gson().fromJson(s, UserBean.class);
                    if (bean.getReturnCode().equals("200")) {
                        // As in the password login, an empty user list is silently ignored.
                        if (bean.getReturnData().get(0).getData().size() > 0){
                            if (getView() != null){
                                getView().LoginSuccess(bean.getReturnData().get(0).getData().get(0));
                            }
                        }
                    } else if (bean.getReturnCode().equals("100")) {
                        if (getView() != null){
                            getView().gotoRegister(map);
                        }
                    }else {
                        if (getView() != null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

}
