/*
 * Presenter for cash withdrawal: it fetches the user's bank cards and submits a withdrawal
 * application through WithdrawCashModel. Both methods skip silently without a model or view, and
 * toast a network error when offline. Each reads the reply with Gson into BankCardBean, treating
 * returnCode "200" as success and otherwise toasting msg.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.BankCardBean;
import com.selnetix.cloudassistantclient.MainProject.Model.WithdrawCashModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.WithdrawCashView;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class WithdrawCashPresenter extends BasePresenter<WithdrawCashModel, WithdrawCashView> {
    /**
     * Passes the whole data list of the first returnData entry to the view, even when that list is
     * empty.
     */
    public void GetBankCardList(Map map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetBankCardList(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    BankCardBean bankCardBean=new Gson().fromJson(result,BankCardBean.class);
                    if(bankCardBean.getReturnCode().equals("200")){
                        //请求成功
                        if(getView()!=null){
                            getView().GetBankCardListSuccess(bankCardBean.getReturnData().get(0).getData());
                        }
                    }else{
                        //请求失败
                        if(getView()!=null){
                            getView().ToastMessage(bankCardBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses BankCardBean only for its returnCode and msg; the reply's data is not read.
     */
    public void SubmitCashApplication(Map map){
        if(model!=null&&getView()!=null) {
            if (!MyApp.getInstance().getNetworkConnect()) {
                getView().ToastMessage("网络异常");
                return;
            }
            model.SubmitCashApplication(map, new ResultImp<String>() {
                @Override
                public void Result(String result) {
                    BankCardBean bankCardBean=new Gson().fromJson(result,BankCardBean.class);
                    if(bankCardBean.getReturnCode().equals("200")){
                        //请求成功
                        if(getView()!=null){
                            // On success the view is told first and then shown the server's msg,
                            // the same field that the failure branch shows.
                            getView().SubmitCashApplicationSuccess();
                        }
                        if(getView()!=null){
                            getView().ToastMessage(bankCardBean.getMsg());
                        }
                    }else{
                        //请求失败
                        if(getView()!=null){
                            getView().ToastMessage(bankCardBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * No cleanup is done; replies that arrive after the view is gone are ignored by the getView()
     * checks.
     */
    @Override
    protected void onViewDestroy() {

    }
}
