package com.selnetix.cloudassistantclient.comment.mvp;

/**
 * Marker of every screen's model: the requests it sends to the server.
 */
public interface Model {
}
