/*
 * Callbacks that deliver system parameter entries and a pay-info string, and return the result of
 * a submitted order together with the type string that accompanied it.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.SubmitOrderBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface VipView extends MyView {
    void GetSystemParamtersSuccess(List<SystemParamtersBean.ReturnDataBean.DataBean> data);
    void GetPayInfoSuccess(String data);
    void SubmitOrderSuccess(SubmitOrderBean.ReturnDataBean.DataBean data, String type);
}
