package com.selnetix.cloudassistantclient.comment.Base;

/**
 * Values shared by the screens.
 */
public class Constants {
    /** The user who shared the app with this one, from the install data; sent on registration. */
    public static String SHARE_USERID = "";
    /** Address of the web service, its images and its ads; MyApp reads it from R.string.server_url. */
    public static String BASE_URL = "";
}
