/*
 * One callback that passes the current location's city name as a string.
 */
package com.selnetix.cloudassistantclient.MainProject.MyView;

import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface SearchCityView extends MyView {
    void setCurrentLocationCity(String city);
}
