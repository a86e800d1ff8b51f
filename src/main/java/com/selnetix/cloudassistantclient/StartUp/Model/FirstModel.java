/*
 * Declares the start-up model: fetching guide pages through a result callback and loading city
 * data with an Android Context.
 */
package com.selnetix.cloudassistantclient.StartUp.Model;

import android.content.Context;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public interface FirstModel extends Model {
    void  GetGuidePages(ResultImp<String> resultImp );//获取引导页

    void getCityName(Context mContext);
}
