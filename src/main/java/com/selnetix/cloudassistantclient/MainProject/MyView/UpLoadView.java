/*
 * Callbacks for an upload screen: confirming a proof upload, delivering the user info or reporting
 * that loading it failed, and delivering an uploaded image's record.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface UpLoadView extends MyView {
    void UploadProofSuccess();
    void GetUserInfoSuccess(User data);
    void GetUserInfoFail();
    void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean data);
}
