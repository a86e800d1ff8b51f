/*
 * Callbacks that confirm an order evaluation was accepted and deliver the loaded user record.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface EvaluateView extends MyView {
    void OrderEvaluateSuccess();
    void GetUserInfoSuccess(User data);
}
