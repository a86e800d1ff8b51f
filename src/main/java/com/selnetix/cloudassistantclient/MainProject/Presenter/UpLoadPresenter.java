/*
 * Handles image uploads, proof uploads and user-info lookups by user id through UpLoadModel. All
 * three require an attached model and view and show a network-error toast when offline. The two
 * upload replies go through org.json's JSONObject inside a try block: any JSONException is printed
 * and shown to the user as a data-error toast. The image upload also parses the reply with Gson to
 * get its data. The user-info reply is parsed only with Gson and has no catch. Success and failure
 * each map to their own view callbacks, and most failures toast the server's msg.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.UserBean;
import com.selnetix.cloudassistantclient.MainProject.Model.UpLoadModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.UpLoadView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPresenter extends BasePresenter<UpLoadModel, UpLoadView> {

    /**
     * @param map
     * @method 图片上传
     */
    public void UploadImage(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UploadImage(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    try {
                        // The reply is parsed twice, as a JSONObject so the msg field can be read
                        // and as a bean for the data; invalid JSON fails at the first parse and is
                        // printed and shown as a data error.
                        JSONObject jsonObject =new JSONObject(result);
                        UploadImageBean uploadImageBean = new Gson().fromJson(result,UploadImageBean.class);
                        // returnCode is read from the bean, but the failure msg is read from the
                        // JSONObject. If msg is absent, getString throws JSONException, which ends
                        // in the data-error toast.
                        if (uploadImageBean.getReturnCode().equals("200")){
                            if (getView() != null) {
                                // The view receives the first data item of the first returnData
                                // entry, a single uploaded-image record.
                                getView().UploadImageSuccess(uploadImageBean.getReturnData().get(0).getData().get(0));
                            }
                        } else {
                            if (getView() != null) {
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A data error is shown only when a view is still attached; the stack
                        // trace is printed either way.
                        if (getView() != null) {
                            getView().ToastMessage("数据异常");
                        }
                    }
                }
            });
        }
    }

    /**
     * @param map
     * @method 上传凭证
     */
    public void UploadProof(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.UploadProof(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    try {
                        JSONObject jsonObject =new JSONObject(result);
                        // Proof upload reads returnCode and msg straight from the JSON, and
                        // getString throws, ending in the catch's data error, if either key is
                        // absent.
                        if (jsonObject.getString("returnCode").equals("200")){
                            if (getView() != null) {
                                // On success the view is notified first and msg is toasted
                                // afterwards, so both branches end with a msg toast.
                                getView().UploadProofSuccess();
                            }
                            if (getView() != null) {
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        } else {
                            if (getView() != null) {
                                getView().ToastMessage(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().ToastMessage("数据异常");
                        }
                    }
                }
            });
        }
    }

    /**
     * @param map
     * @method 根据用户id 获取用户信息
     */
    public void GetUserInfoByUserID(Map map) {
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetUserInfoByUserID(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    // Unlike the upload replies, this one is parsed only with Gson, outside any
                    // try block.
                    UserBean userBean = new Gson().fromJson(result,UserBean.class);
                    if (userBean.getReturnCode().equals("200")){
                        // A "200" reply with an empty data list gives the view no success call, no
                        // failure call and no toast.
                        if (userBean.getReturnData().get(0).getData().size()>0){
                            if (getView() != null) {
                                getView().GetUserInfoSuccess(userBean.getReturnData().get(0).getData().get(0));
                            }
                        }
                    } else {
                        if (getView() != null) {
                            // The failure callback runs before the msg toast, so the view reacts
                            // before the message appears.
                            getView().GetUserInfoFail();
                        }
                        if (getView() != null) {
                            getView().ToastMessage(userBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * This presenter holds no resources to free when its view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
}
