package com.selnetix.cloudassistantclient.comment.CommentUtil.sql;

/**
 * One row of a SqlHelper table: the logged-in user's id, or in Count_TBLE a launch mark.
 */
public class SqlBean {
    /**
     * The value is set once in the constructor, and a row's value never changes.
     */
    private final String userID;

    public SqlBean(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
