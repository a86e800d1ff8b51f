/*
 * Declares the location lookup a city search uses; it needs an Android Context and reports through
 * a raw callback.
 */
package com.selnetix.cloudassistantclient.MainProject.Model;

import android.content.Context;

import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

public interface SearchCityModel extends Model {
    void getCurrentLocationLatLng(Context context, ResultImp resultImp);
}
