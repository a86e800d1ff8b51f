/*
 * Single callback that delivers work type entries along with a type string passed through by the
 * presenter.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface WorkTypeView extends MyView {
    void GetWorkTypeSuccess(List<GetWorkTypeBean.ReturnDataBean.DataBean> data, String type);
}
