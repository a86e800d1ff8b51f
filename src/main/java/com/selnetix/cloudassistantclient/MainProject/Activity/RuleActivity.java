/*
 * Shows a static rules screen: the activity_rule layout with its title set from the rule string
 * resource, and no model, view or presenter behind it.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public class RuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
    }

    private void intView() {
        // Only the title text is set in code; everything else on the screen comes from the layout
        // itself.
        TextView textView=findViewById(R.id.tv_title);
        textView.setText(getResources().getString(R.string.rule));
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public MyView createView() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_rule;
    }
}
