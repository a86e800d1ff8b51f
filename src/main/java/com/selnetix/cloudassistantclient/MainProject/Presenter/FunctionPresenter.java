/*
 * Loads the banner list. The model fetches it and the reply is first read as a JSONObject to check
 * its code. Only on "200" is it parsed again with Gson into BannerInfo, whose advert list goes to
 * setBanner. This reply uses "code" and "message" keys, not the "returnCode" and "msg" read in the
 * other presenters.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.BannerInfo;
import com.selnetix.cloudassistantclient.MainProject.Model.FunctionModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.FunctionView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionPresenter extends BasePresenter<FunctionModel, FunctionView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取banner列表
     */
    public void getBannerList(){
        if(model!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.getBannerList(new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    try {
                        if(getView()!=null){
                            JSONObject json = new JSONObject(value);
                            // Reading the code and message through JSONObject lets the error
                            // branch work without BannerInfo. A JSONException from either lookup
                            // is caught and only printed.
                            if(json.getString("code").equals("200")){
                                BannerInfo ba = new Gson().fromJson(value,BannerInfo.class);
                                getView().setBanner(ba.getData().getAdversts());
                            }else{
                                getView().ToastMessage(json.getString("message"));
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
