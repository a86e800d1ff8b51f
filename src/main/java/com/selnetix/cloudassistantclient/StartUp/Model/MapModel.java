/*
 * Marker interface for the map model; it adds nothing to Model.
 */
package com.selnetix.cloudassistantclient.StartUp.Model;

import com.selnetix.cloudassistantclient.comment.mvp.Model;

public interface MapModel extends Model {

}
