/*
 * Declares the work application submit and the work type fetch; both use raw callbacks, so their
 * results are not typed as String.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public interface WorkTypeModel extends Model {
    void SubmitWorkApplyn(Map map, ResultImp resultImp);
    void GetWorkType(Map map, ResultImp resultImp);  //获取工种枚举
}
