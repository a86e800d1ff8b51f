/*
 * Adds, lists and deletes employees through RecruitModel, and parses every reply as an
 * EmpliyerListBean. Each method checks connectivity first and then requires only the model, not
 * the view, before sending. Inside each callback the whole body is wrapped in a single view null
 * check, so a reply that arrives after the view is gone is not parsed at all. returnCode "200"
 * calls the matching success method, and any other code toasts the server's msg.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.EmpliyerListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.RecruitModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecruitView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RecruitPresenter extends BasePresenter<RecruitModel, RecruitView> {

    //添加雇员
    public void addRecruitInfo(Map map) {
        // Connectivity is checked before anything else. Only the model's presence gates the
        // request; the view is checked later, inside the callback.
        if (!MyApp.getInstance().getNetworkConnect()) {
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.addRecruitInfo(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    if (getView() != null) {
                        // The raw reply is logged under the tag "tag" before it is parsed.
                        Log.e("tag", "Result: " + result);
                        // The add reply is parsed with the list bean as well, but only returnCode
                        // and msg are read from it.
                        EmpliyerListBean empliyerListBean = new Gson().fromJson(result, EmpliyerListBean.class);
                        if (empliyerListBean.getReturnCode().equals("200")) {
                            getView().GetAddEmlpoyerSucess();
                        } else {
                            getView().ToastMessage(empliyerListBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    //获取雇员列表
    public void getRecruitList(Map map) {
        if (!MyApp.getInstance().getNetworkConnect()) {
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.getRercuitList(map, new ResultImp<String>() {

                @Override
                public void Result(String result) {
                    if (getView() != null) {
                        // Parsing happens only while a view is attached.
                        EmpliyerListBean empliyerListBean = new Gson().fromJson(result, EmpliyerListBean.class);
                        if (empliyerListBean.getReturnCode().equals("200")) {
                            // The list is the ds field of the first data item of the first
                            // returnData entry.
                            getView().GetEmployerListSuccess(empliyerListBean.getReturnData().get(0).getData().get(0).getDs());

                        } else {
                            getView().ToastMessage(empliyerListBean.getMsg());
                        }

                    }
                }
            });
        }
    }

    //根据雇员id 删除雇员
    public void deleteById(Map map) {
        if (!MyApp.getInstance().getNetworkConnect()) {
            getView().ToastMessage("网络异常");
            return;
        }
        if (model != null) {
            model.deleteById(map, new ResultImp<String>() {

                @Override
                public void Result(String result) {
                    if (getView() != null) {
                        // The delete reply reuses the list bean. Its success callback carries no
                        // data, so the deleted id is not echoed back to the view.
                        EmpliyerListBean empliyerListBean = new Gson().fromJson(result, EmpliyerListBean.class);
                        if (empliyerListBean.getReturnCode().equals("200")) {
                            getView().delEmployerSucess();

                        } else {
                            getView().ToastMessage(empliyerListBean.getMsg());
                        }

                    }
                }
            });
        }
    }

    /**
     * This presenter has no state of its own to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
