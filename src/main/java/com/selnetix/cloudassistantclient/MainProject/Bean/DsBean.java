package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One data item of the recruit list reply (GetWorkList): its ds holds the recruit entries.
 */
public class DsBean implements Serializable {

    /**
     * Stays null when the item carries no ds list.
     */
    private List<EmployInfoBean> ds;

    public List<EmployInfoBean> getDs() {
        return ds;
    }
}
