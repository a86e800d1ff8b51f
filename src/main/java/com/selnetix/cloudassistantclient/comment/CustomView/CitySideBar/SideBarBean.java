/*
 * Groups the three results of the city indexing: the side-bar letters, the map from letter to
 * header row, and the row list. The setters store the references they are given without copying
 * them.
 */
package com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar;

import java.util.HashMap;
import java.util.List;

public class SideBarBean {
    private String[] indexStr;
    private HashMap<String, Integer> selector;
    private List<CitysBean> lists;

    public String[] getIndexStr() {
        return indexStr;
    }

    public void setIndexStr(String[] indexStr) {
        this.indexStr = indexStr;
    }

    public HashMap<String, Integer> getSelector() {
        return selector;
    }

    public void setSelector(HashMap<String, Integer> selector) {
        this.selector = selector;
    }

    public List<CitysBean> getLists() {
        return lists;
    }

    public void setLists(List<CitysBean> lists) {
        this.lists = lists;
    }
}
