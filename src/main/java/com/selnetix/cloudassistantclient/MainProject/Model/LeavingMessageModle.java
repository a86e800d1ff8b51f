/*
 * Declares the call that submits a suggestion; its callback is raw, so the result type is not
 * fixed.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface LeavingMessageModle extends Model {
    void SubmitSuggestion(Map map, ResultImp resultImp);
}
