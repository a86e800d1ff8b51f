package com.selnetix.cloudassistantclient.comment.Base;

import android.content.Context;

import java.util.Arrays;

/**
 * MyBaseAdapter over an array of strings, kept as myList.
 */
public abstract class MyBaseStringAdapter extends MyBaseAdapter {
    /**
     * Hides the base myList. Arrays.asList is backed by this array, so the two share contents.
     */
    protected String[] myList;

    public MyBaseStringAdapter(Context mContext, String[] myList) {
        super(mContext, Arrays.asList(myList));
        this.myList = myList;
    }
}
