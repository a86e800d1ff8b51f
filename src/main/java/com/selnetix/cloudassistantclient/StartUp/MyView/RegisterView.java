/*
 * Callbacks through which RegisterPresenter updates the registration screen: third-party login
 * results, a system parameter with its request type, register redirects, countdown ticks, the
 * code-send hook and the registered user.
 */
package com.selnetix.cloudassistantclient.StartUp.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.Map;

public interface RegisterView extends MyView {
    void ThirdPartyLoinSuccess(User ThirdUser);
    void GetSystemParamtersSuccess(SystemParamtersBean.ReturnDataBean.DataBean dataBean, Object paramType);
    void gotoRegister(Map map);
    void getRegistCode(String s);
    void setTime(String s);
    void addTimeListen();
    void registerSuccess(User user);
}
