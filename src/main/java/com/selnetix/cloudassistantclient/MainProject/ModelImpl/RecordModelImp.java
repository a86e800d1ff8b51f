/*
 * Requests the BalanceUseRecordSelectByWhere service method through a new MyObservable carrying
 * the caller's map and callback, then starts it with load(). ResultImp is a raw type here, so no
 * result type is checked at compile time.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.RecordModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class RecordModelImp implements RecordModel {
    @Override
    public void BalanceUseRecordSelectByWhere(Map map, ResultImp resultImp) {
        MyObservable observable=new MyObservable();
        observable.setMap(map);
        observable.setResultImp(resultImp);
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/BalanceUseRecordSelectByWhere");
        observable.load();
    }
}
