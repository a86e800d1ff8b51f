/*
 * Sends add, delete and list bank card requests through BankCardModel and reports the results to
 * BankCardView. Each method skips the request when the model or view is missing, and shows a
 * network-error toast instead when there is no connection. Replies arrive as JSON strings in a
 * ResultImp callback and are parsed with Gson. A return code of "200" triggers the success
 * callback; any other code only toasts the server message, since no failure callbacks exist here.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.BankCardBean;
import com.selnetix.cloudassistantclient.MainProject.Model.BankCardModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.BankCardView;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class BankCardPresenter extends BasePresenter<BankCardModel, BankCardView> {
    @Override
    protected void onViewDestroy() {

    }
    //添加银行卡
    public void AddBankCard(Map map){
        // When the view is gone the guard returns silently, so neither a toast nor a request
        // happens.
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.AddBankCard(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    // The view is checked again inside the callback because the reply arrives
                    // after the request was sent, and the view may no longer be attached by then.
                    if(getView()!=null){
                        BaseBean baseBean=new Gson().fromJson(data,BaseBean.class);
                        if (baseBean.getReturnCode().equals("200")) {
                            getView().AddBankCardSuccess();
                        }else {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }
                }
            });
        }
    }
    //删除银行卡
    public void DeleteBankCard(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.DeleteBankCard(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                    if(getView()!=null){
                        BaseBean baseBean=new Gson().fromJson(data,BaseBean.class);
                        // Success here only calls DeleteBankCardSuccess; the server message is
                        // shown only on the failure path.
                        if (baseBean.getReturnCode().equals("200")) {
                            getView().DeleteBankCardSuccess();
                        }else {
                            getView().ToastMessage(baseBean.getMsg());
                        }
                    }
                }
            });
        }
    }
    //获取银行卡列表
    public void GetBankCardList(Map map){
        if (model != null && getView() != null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetBankCardList(map, new ResultImp<String>() {
                @Override
                public void Result(String data) {
                  if(getView()!=null){
                      // Success passes on only the data list of the first returnData entry, so any
                      // further entries in the reply are ignored.
                      BankCardBean bankCardBean=new Gson().fromJson(data,BankCardBean.class);
                      if (bankCardBean.getReturnCode().equals("200")) {
                          getView().GetBankCardListSuccess(bankCardBean.getReturnData().get(0).getData());
                      }else {
                          getView().ToastMessage(bankCardBean.getMsg());
                      }
                  }
                }
            });
        }
    }
}
