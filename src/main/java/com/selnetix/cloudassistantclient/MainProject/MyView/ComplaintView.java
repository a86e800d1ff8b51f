/*
 * Callbacks that confirm a submitted order complaint and deliver the record of an image uploaded
 * for that complaint.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface ComplaintView extends MyView {
    void setOrderComplaintsSuccess();
    void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean data);
}
