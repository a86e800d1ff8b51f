/*
 * Sends cash-withdrawal requests to the web service: listing bank cards and submitting a cash
 * application. Each method creates a new MyObservable, gives it the caller's map and ResultImp,
 * sets a URL under Constants.BASE_URL and calls load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.WithdrawCashModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class WithdrawCashModelImp implements WithdrawCashModel {
    @Override
    public void GetBankCardList(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetBankCardList");
        observable.load();
    }

    /**
     * The application's content comes only from map; this method adds no values to it.
     */
    @Override
    public void SubmitCashApplication(Map map, ResultImp<String> resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/SubmitCashApplication");
        observable.load();
    }
}
