/*
 * Message calls, listing messages and deleting push messages, each with a raw parameter map and a
 * String-typed callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface MessageModel extends Model {
    void GetMessageList(Map map, ResultImp<String> resultImp);
    void DeletePushMessages(Map map, ResultImp<String> resultImp);
}
