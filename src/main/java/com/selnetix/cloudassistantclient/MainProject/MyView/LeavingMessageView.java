/*
 * One callback, fired once a submitted suggestion is accepted.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface LeavingMessageView extends MyView {
    void SubmitSuggestionSuccess();
}
