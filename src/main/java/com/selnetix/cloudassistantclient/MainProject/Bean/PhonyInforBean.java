/*
 * Holds a subId and secretNo pair, set through the constructor or the setters, with a toString for
 * display.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

public class PhonyInforBean {

    private String subId;
    private String secretNo;


    public PhonyInforBean(String subId, String secretNo) {
        this.subId = subId;
        this.secretNo = secretNo;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSecretNo() {
        return secretNo;
    }

    public void setSecretNo(String secretNo) {
        this.secretNo = secretNo;
    }

    /**
     * Quotes each value, so for subId "a1" and secretNo null it prints PhonyInforBean{subId='a1',
     * secretNo='null'}.
     */
    @Override
    public String toString() {
        return "PhonyInforBean{" +
                "subId='" + subId + '\'' +
                ", secretNo='" + secretNo + '\'' +
                '}';
    }
}
