/*
 * Loads the user's record for the main screen and checks a registration ID. getUserInfor and
 * GetUserInfoByUserID both decode a UserBean and hand its first data entry to LoginSuccess, the
 * first with an empty flag and the second with the caller's flag. A failed GetUserInfoByUserID
 * clears the user stored in MyApp. CheckRegID sends its request without the connectivity check the
 * other two perform.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.MainProject.Model.MainModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.MainView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MainPresenter extends BasePresenter<MainModel , MainView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * Connectivity is tested before the model check, so when offline the toast appears even if no
     * model is set.
     */
    public void getUserInfor(Map map){
        if(!MyApp.getInstance().getNetworkConnect()){
            getView().ToastMessage("网络异常");
            return;
        }
        if(model!=null){
            model.getUserInfor(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    UserBean bean = new Gson().fromJson(value,UserBean.class);
                    // A non-"200" reply is ignored here, with no toast and no change to the stored
                    // user.
                    if(bean.getReturnCode().equals("200")){
                        if(bean.getReturnData().get(0).getData().size()>0&&getView()!=null){
                            getView().LoginSuccess(bean.getReturnData().get(0).getData().get(0),"");
                        }
                    }
                }
            });
        }
    }
    /**
     * flag goes to LoginSuccess as given, while getUserInfor always passes "".
     */
    public void GetUserInfoByUserID(Map map,String flag){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetUserInfoByUserID(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    UserBean bean = new Gson().fromJson(value,UserBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(bean.getReturnData().get(0).getData().size()>0){
                            if(getView()!=null){
                                getView().LoginSuccess(bean.getReturnData().get(0).getData().get(0),flag);
                            }
                        }
                    }else{
                        // Any non-"200" code sets MyApp's user to null. A "200" reply with an
                        // empty data list leaves the stored user as it was.
                        MyApp.getInstance().setUserInfor(null);
                    }
                }
            });
        }

    }
    public void CheckRegID(Map map){
        if(model!=null&&getView()!=null){
            model.CheckRegID(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            // The view's CheckRegID takes no argument, so it learns only that the
                            // server answered "200".
                            getView().CheckRegID();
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
