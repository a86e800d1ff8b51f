/*
 * Declares a single password update call that sends the given map and reports back through a
 * String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface EditPwdModel extends Model {
    void UpdatePwd(Map map, ResultImp<String> resultImp);
}
