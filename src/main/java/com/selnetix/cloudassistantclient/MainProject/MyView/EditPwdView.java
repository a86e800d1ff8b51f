/*
 * One callback, fired once a password update request succeeds.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface EditPwdView extends MyView {
    void UpdatePwdSuccess();
}
