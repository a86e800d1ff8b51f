/*
 * Single callback that receives the list of common-problem entries after a presenter loads and
 * parses them from the server reply.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.StartUp.Bean.GetCommonProblemsList;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface CommonProblemView extends MyView {
    void GetCommonProblemsList(List<GetCommonProblemsList.ReturnDataBean.DataBean> data);
}
