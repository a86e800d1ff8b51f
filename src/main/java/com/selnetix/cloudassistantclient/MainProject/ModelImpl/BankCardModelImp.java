/*
 * Sends the bank card requests. Each method creates its own MyObservable, hands it the caller's
 * map and String callback, sets a URL of Constants.BASE_URL plus a WebServiceInterface.asmx path,
 * and then calls load(). The class holds no fields, so one instance can serve any number of calls.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.BankCardModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

/**
 * 银行卡操作
 */

public class BankCardModelImp implements BankCardModel {
    @Override
    public void AddBankCard(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The last path segment names the server operation; only this segment differs between the
        // three methods.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/AddBankCard");
        myObservable.load();
    }

    @Override
    public void GetBankCardList(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The same sequence as AddBankCard; only the endpoint changes.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetBankCardList");
        myObservable.load();
    }

    @Override
    public void DeleteBankCard(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/DeleteBankCard");
        // Whatever identifies the card to delete must already be in the caller's map, since
        // nothing is added here.
        myObservable.load();
    }
}
