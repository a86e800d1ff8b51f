/*
 * Sends a password update by handing the caller's map and callback to a new MyObservable aimed at
 * UpdatePwd and calling load().
 */
package com.selnetix.cloudassistantclient.MainProject.ModelImpl;

import com.selnetix.cloudassistantclient.MainProject.Model.EditPwdModel;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class EditPwdModelImp implements EditPwdModel {
    @Override
    public void UpdatePwd(Map map, ResultImp<String> resultImp) {
        MyObservable myObservable = new MyObservable();
        myObservable.setMap(map);
        myObservable.setResultImp(resultImp);
        myObservable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/UpdatePwd");
        // Any check on the old or new password has to happen before this call, since the map is
        // passed on unchanged.
        myObservable.load();
    }
}
