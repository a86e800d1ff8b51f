package com.selnetix.cloudassistantclient.comment.Base;

import java.io.Serializable;

/**
 * The part of every server reply: returnCode ("200" when it went well) and its message.
 */
public class BaseBean implements Serializable {
    /**
     * Text, not a number, so compare it with "200" as a string. Subclasses add their own
     * returnData beside these two fields.
     */
    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
