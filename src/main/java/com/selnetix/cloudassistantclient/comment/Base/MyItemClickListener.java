package com.selnetix.cloudassistantclient.comment.Base;

/**
 * Listener of a row's item that an adapter keeps for its caller.
 */
public interface MyItemClickListener<T> {
}
