/*
 * Callbacks that deliver the message list and confirm that a push message was deleted.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.MessageListBean;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.List;

public interface MessageView extends MyView {
    void GetMessageList(List<MessageListBean.ReturnDataBean.DataBean> data);
    void DeletePushMessageSuccess();
}
