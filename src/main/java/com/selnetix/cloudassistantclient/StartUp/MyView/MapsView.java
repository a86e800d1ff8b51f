/*
 * Marker view type, adding no methods to those inherited from MyView.
 */
package com.selnetix.cloudassistantclient.StartUp.MyView;

import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public interface MapsView extends MyView {

}
