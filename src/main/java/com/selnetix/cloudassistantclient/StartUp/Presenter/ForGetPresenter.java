/*
 * Drives the forgotten-password screen: third-party login, fetching a system parameter, sending a
 * verification code, running the model's countdown and submitting the reset. Each request hands
 * the model a ResultImp whose Result parses the server's JSON string. A reply code of "200" means
 * success, and most other codes show the server's msg as a toast. Callbacks recheck getView()
 * because the screen may be gone when the reply arrives, and onViewDestroy asks the model to stop
 * its timer. The network checks toast through the view, so a view must be attached when these
 * methods are called.
 */
package com.selnetix.cloudassistantclient.StartUp.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.StartUp.Model.ForgetModel;
import com.selnetix.cloudassistantclient.StartUp.MyView.ForgetView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForGetPresenter extends BasePresenter<ForgetModel, ForgetView> {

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
     * Third-party login. On "200" with at least one user, the first user goes to
     * ThirdPartyLoinSuccess. On "100", the original request map goes to gotoRegister without the
     * user list being read. Any other code shows msg. A "200" reply with an empty user list
     * notifies nothing.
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
                        if (bean.getReturnData().get(0).getData().size() > 0) {
                            if (getView() != null){
                                getView().ThirdPartyLoinSuccess(bean.getReturnData().get(0).getData().get(0));
                            }
                        }
                    } else  if (bean.getReturnCode().equals("100")) {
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

    /**
     * Fetches one system parameter. Both the outer and inner lists must be non-empty, and the
     * first data item is passed together with the caller's map.get("type"), so the view gets back
     * the type it asked for.
     */
    public void GetSystemParamters(final Map map){
        if (model != null) {
            if (getView() == null) {
                return;
            }
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetSystemParamters(map, new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    SystemParamtersBean  bean = new Gson().fromJson(s, SystemParamtersBean.class);
                    if (bean.getReturnCode().equals("200")) {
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
     * Starts the model's countdown. Each Result string goes to getRegistCode, and onComplete calls
     * addTimeListen. No network check is made here.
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
     * Asks the model to send a code to phone. The reply is read with org.json rather than Gson,
     * and only its msg field, when present, is shown; a reply that is not valid JSON is only
     * printed. onComplete calls addTimeListen, the same hook the countdown ends with.
     */
    public void SendRegistCode(String phone) {
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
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
     * Submits the reset. On success the server's msg, not a user, goes to forgetPassSuccess, so
     * the UserBean parse is used only for its return code and msg.
     */
    public void forgetPass(Map map){
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.forgetPass(map, new ResultImp<String>() {
              @Override
              public void Result(String s) {
                  UserBean bean = new Gson().fromJson(s, UserBean.class);
                  if (bean.getReturnCode().equals("200")) {
                      if (getView() != null){
                          getView().forgetPassSuccess(bean.getMsg());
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
