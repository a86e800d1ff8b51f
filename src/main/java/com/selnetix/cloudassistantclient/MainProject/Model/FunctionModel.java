/*
 * Declares the banner list fetch, which takes only a callback, so any request parameters must come
 * from the implementation.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public interface FunctionModel extends Model {
    void getBannerList(ResultImp resultImp);
}
