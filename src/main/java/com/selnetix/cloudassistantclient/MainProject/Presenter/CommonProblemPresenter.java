/*
 * Fetches the common-problem list through CommonProblemModle and hands the parsed entries to
 * CommonProblemView. The request is skipped when the model or view is missing, and replaced by a
 * network-error toast when offline. A return code of "200" delivers the data list of the first
 * returnData entry; any other code shows the server message.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Model.CommonProblemModle;
import com.selnetix.cloudassistantclient.MainProject.MyView.CommonProblemView;
import com.selnetix.cloudassistantclient.StartUp.Bean.GetCommonProblemsList;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class CommonProblemPresenter extends BasePresenter<CommonProblemModle, CommonProblemView> {
    public void GetCommonProblemsList(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetCommonProblemsList(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    // The reply is parsed only after confirming that the view still exists, so a
                    // detached view skips parsing entirely.
                    if(getView()!=null){
                        GetCommonProblemsList getCommonProblemsList=new Gson().fromJson(data,GetCommonProblemsList.class);
                        if (getCommonProblemsList.getReturnCode().equals("200")) {
                            getView().GetCommonProblemsList(getCommonProblemsList.getReturnData().get(0).getData());
                        }else {
                            getView().ToastMessage(getCommonProblemsList.getMsg());
                        }
                    }
                }
            });
        }
    }
    @Override
    protected void onViewDestroy() {

    }
}
