/*
 * Login screen callbacks: LoginPresenter delivers the logged-in user, or hands back the
 * third-party request map when the server answers "100".
 */
package com.selnetix.cloudassistantclient.StartUp.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import java.util.Map;

public interface LoginView extends MyView {
    void LoginSuccess(User user);
    void gotoRegister(Map map);
}
