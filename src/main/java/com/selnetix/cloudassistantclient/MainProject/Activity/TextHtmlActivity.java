/*
 * Displays an HTML string passed in the launching intent under an optional title, with no model,
 * view or presenter, so all three factory methods return null.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

/**
 * Info: 超文本
 */
public class TextHtmlActivity extends BaseActivity {

    private TextView tv_content;
    private TextView tv_title;

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public MyView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_text_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        // 初始化组件
        intView();
        // 获取传值
        if (getIntent().hasExtra("content")){
            String content = getIntent().getStringExtra("content");
            String title = getIntent().getStringExtra("title");
            if (title != null)
                tv_title.setText(title);
            // Html.fromHtml turns the markup into styled text for the TextView.
            tv_content.setText(Html.fromHtml(content));
        }
    }


    /**
     * 初始化组件
     */
    private void intView() {
         tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.title_set));
        tv_content = (TextView) findViewById(R.id.tv_content);
    }


}
