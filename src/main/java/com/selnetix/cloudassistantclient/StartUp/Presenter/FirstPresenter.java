/*
 * Startup presenter that forwards a city-name lookup to the model and fetches guide pages, parsing
 * the JSON reply with Gson. Calls reach the model only once BasePresenter has set it, and the
 * guide-page request also needs an attached view and a network connection before it is sent. A
 * "200" reply hands the view data, and any other code shows the server's msg as a toast.
 */
package com.selnetix.cloudassistantclient.StartUp.Presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.StartUp.Bean.GuidePageBean;
import com.selnetix.cloudassistantclient.StartUp.Model.FirstModel;
import com.selnetix.cloudassistantclient.StartUp.MyView.FirstView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public class FirstPresenter extends BasePresenter<FirstModel, FirstView> {
    @Override
    protected void onViewDestroy() {
    }

    /**
     * Passes the context straight to the model; nothing comes back through the view from this
     * call.
     */
    public void getCityName(Context context) {
        if (model != null) {
            model.getCityName(context);
        }
    }

    public void GetGuidePages() {
        if (model != null) {
            if (getView() == null) {
                return;
            }
            // Checked after the view test so the toast has a view to go to; without a connection
            // no request is made.
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetGuidePages(new ResultImp<String>() {
                @Override
                public void Result(String s) {
                    GuidePageBean bean = new Gson().fromJson(s, GuidePageBean.class);
                    // Only the exact string "200" counts as success; every other return code shows
                    // the server's msg instead.
                    if (bean.getReturnCode().equals("200")) {
                        if (getView() != null && bean.getReturnData().size() > 0){
                            // Only the first entry is passed on; an empty list passes nothing.
                            getView().setGuidePages(bean.getReturnData().get(0));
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
