/*
 * Declares one call that fetches the common problems list, with request parameters in a map and
 * the reply in a String callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

/**
 * 常见问题Model
 */

public interface CommonProblemModle extends Model {
    void GetCommonProblemsList(Map map, ResultImp<String> resultImp);
}
