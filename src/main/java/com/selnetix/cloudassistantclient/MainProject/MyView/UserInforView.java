/*
 * Callbacks that deliver the user record or report that loading it failed, pass back an uploaded
 * image's record, and confirm a user update.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface UserInforView extends MyView {
    void GetUserInfoSuccess(User data);
    void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean data);
    void GetUserInfoFail();
    void UpdateUserSuccess();
}
