package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

/**
 * Callbacks for login on the main screen.
 */
public interface MainView extends MyView {
    /**
     * The login key is delivered together with the logged-in user.
     */
    void LoginSuccess(User data, String loginKey);
    void CheckRegID();
}
