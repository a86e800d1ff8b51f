package com.selnetix.cloudassistantclient.MainProject.Bean;

/**
 * Holder for one entry of the function grid: icon resource id and title.
 */
public class FunctionData {

    /**
     * Defaults to 0 until setIcon is called. It holds a resource id.
     */
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
