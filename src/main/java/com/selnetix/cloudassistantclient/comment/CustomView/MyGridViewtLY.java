package com.selnetix.cloudassistantclient.comment.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of the function page that measures all its rows, so it can sit inside a ScrollView.
 */
public class MyGridViewtLY extends GridView {

    public MyGridViewtLY(Context context) {
        super(context);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
