/*
 * Sends message requests. Both methods build a new MyObservable, hand it the caller's map and
 * String callback, set an endpoint under Constants.BASE_URL and call load(). No state is kept
 * between calls.
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.MessageModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class MessageModelImp implements MessageModel {
    @Override
    public void GetMessageList(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // Any paging or filtering has to be set in the caller's map; this method adds none.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetMessageList");
        myObservable.load();
    }

    @Override
    public void DeletePushMessages(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        // The messages to delete are identified only by what the caller put in the map.
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/DeletePushMessages");
        myObservable.load();
    }
}
