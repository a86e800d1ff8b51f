/*
 * Callback for a rotation by degrees around the pivot point px, py.
 */
package com.selnetix.cloudassistantclient.comment.CustomView.PhotoView;

@SuppressWarnings("ALL")
interface OnRotateListener {
	void onRotate(float degrees, float px, float py);
}
