package com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar;

/**
 * One row of the city list: either a city with its pinyin, or a letter header whose pinyin is the
 * letter itself.
 */
public class CitysBean {
    private String name;
    private String pinYinName;
    // True for a letter header row, false for a city.
    private boolean pinYin;

    /**
     * A header row passes true, with the letter as its pinyin.
     */
    public CitysBean(String name, String pinYinName, boolean pinYin) {
        this.name = name;
        this.pinYinName = pinYinName;
        this.pinYin = pinYin;
    }

    public String getName() {
        return name;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    /**
     * This is the only field that can change after the row is built.
     */
    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
    }

    public boolean isPinYin() {
        return pinYin;
    }
}
