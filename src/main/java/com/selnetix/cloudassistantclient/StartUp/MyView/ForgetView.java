/*
 * Callbacks through which ForGetPresenter updates the forgotten-password screen: third-party login
 * results, a system parameter with its request type, register redirects, countdown ticks, the
 * code-send hook and the reset message.
 */
package com.selnetix.cloudassistantclient.StartUp.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.Map;

public interface ForgetView extends MyView {
    void ThirdPartyLoinSuccess(User user);
    void GetSystemParamtersSuccess(SystemParamtersBean.ReturnDataBean.DataBean dataBean, Object paramType);
    void gotoRegister(Map map);
    void getRegistCode(String s);
    void setTime(String s);
    void addTimeListen();
    void forgetPassSuccess(String msg);
}
