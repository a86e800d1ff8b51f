package com.selnetix.cloudassistantclient.MainProject.Bean;

/**
 * Holder for one tab of a title bar: its name and whether it is selected.
 */
public class TitleType {

    private String name;
    /**
     * Set by the constructor and afterwards only by setSelect. Nothing here keeps the other tabs
     * unselected.
     */
    private boolean select;

    public TitleType(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
