/*
 * Drives the registration screen: third-party login, fetching a system parameter, sending a
 * verification code, running the model's countdown and submitting the registration. Each request
 * hands the model a ResultImp whose Result parses the server's JSON reply. A code of "200" is
 * success, and most other codes show the reply's msg as a toast. Replies recheck getView() since
 * the screen may be gone by then, and onViewDestroy stops the model's timer. Only the third-party
 * login and the parameter fetch check the network before sending.
 */
package com.selnetix.cloudassistantclient.StartUp.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.StartUp.Model.RegisterModel;
import com.selnetix.cloudassistantclient.StartUp.MyView.RegisterView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
    /**
     * Ends the countdown started by StartTime when the view is torn down.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.StopTime();
        }
    }

    /**
     * On "200" with a user, the first user goes to ThirdPartyLoinSuccess. On "100", the original
     * map goes to gotoRegister. Other codes show msg. A "200" reply with an empty user list does
     * nothing.
     */
    public void ThirdPartyLoin(final Map map) {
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
                        if (bean.getReturnData().get(0).getData().size() > 0) {
                            if (getView() != null){
                                getView().ThirdPartyLoinSuccess(bean.getReturnData().get(0).getData().get(0));
                            }
                        }
                    } else if (bean.getReturnCode().equals("100")) {
                        if (getView() != null){
                            getView().gotoRegister(map);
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
     * The network is checked before the model, so the offline toast appears even when no model is
     * set; a view must be attached for that toast.
     */
    public void GetSystemParamters(final Map map){
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            // A detached view stops the request before any callback is created.
            if (getView() == null) {
                return;
            }
            model.GetSystemParamters(map, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    SystemParamtersBean  bean = new Gson().fromJson(s, SystemParamtersBean.class);
                    if (bean.getReturnCode().equals("200")) {
                        // Both list levels must be non-empty. The caller's "type" entry is echoed
                        // back alongside the first data item.
                        if (getView() != null && bean.getReturnData().size() > 0 && bean.getReturnData().get(0).getData().size() > 0){
                            getView().GetSystemParamtersSuccess(bean.getReturnData().get(0).getData().get(0),map.get("type"));
                        }
                    }  else {
                        if (getView() != null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Each tick string goes to getRegistCode, and addTimeListen runs when the model signals
     * completion. No network check is made.
     */
    public void StartTime() {
        model.StartTime(new ResultImp<String>() {
            @Override
            public void Result(String s) {
                if (getView() != null) {
                    if (getView() != null) {
                        getView().getRegistCode(s);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (getView() != null) {
                    getView().addTimeListen();
                }
            }
        });
    }

    /**
     * No network check here: the phone goes straight to the model. Only the reply's msg, when
     * present, is shown, and a reply that is not valid JSON is only printed. onComplete calls
     * addTimeListen, the same hook the countdown ends with.
     */
    public void SendRegistCode(String phone) {
        if (model != null) {
            model.SendRegistCode(phone, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("msg")){
                            if (getView() != null){
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().addTimeListen();
                    }
                }
            });
        }
    }

    /**
     * Registration result. On "200", the first user, if any, goes to registerSuccess and msg is
     * also toasted, so a successful registration produces both calls. Other codes produce only the
     * toast. There is no network check before sending.
     */
    public void register(Map map) {
        if (model != null) {
            model.register(map, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    UserBean bean = new Gson().fromJson(s, UserBean.class);
                    if (bean.getReturnCode().equals("200")) {
                        // An empty user list in a "200" reply gets only the toast.
                        if (getView() != null && bean.getReturnData().get(0).getData().size() > 0){
                            getView().registerSuccess(bean.getReturnData().get(0).getData().get(0));
                        }
                        if (getView() != null){
                            getView().ToastMessage(bean.getMsg());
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

}
