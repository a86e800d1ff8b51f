/*
 * Loads a person's order list for a ranking view. When the model and view are attached and the
 * device is online, it asks RankingModel for the list and parses the reply as a UserBean. On
 * returnCode "200" the data of the first returnData entry goes to the view; any other code toasts
 * the server's msg.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.MainProject.Model.RankingModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.RankingCountView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RankingPresenter extends BasePresenter<RankingModel, RankingCountView> {

    public void GetPersonOrderList(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetPersonOrderList(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // The reply is read with the same UserBean shape that is used for user info,
                    // so the list sits at getReturnData().get(0).getData().
                    UserBean userBean = new Gson().fromJson(result, UserBean.class);
                    if (userBean.getReturnCode().equals("200")) {
                        if (getView() != null) {
                            // Any returnData entries after the first are ignored.
                            getView().GetPersonOrderListSuccess(userBean.getReturnData().get(0).getData());
                        }
                    }else {
                        if (getView() != null) {
                            getView().ToastMessage(userBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * There is no per-view state to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
