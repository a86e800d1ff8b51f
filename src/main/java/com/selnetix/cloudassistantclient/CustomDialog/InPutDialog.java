/*
 * Asks for a single text value under a title supplied by the caller and passes it to the caller,
 * with an extra mobile-number check when the title is one fixed string. The constructor sets up
 * the window. setInputType and setMinHeight adjust the field and can be used before showing.
 * showMyInputDialog sets the title, clears the field, binds submit and cancel and then shows the
 * dialog, so one instance can be reused for several prompts.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.Regular;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;

/**
 * 仅限于一个入参的输入框
 */

public class InPutDialog extends Dialog {

    private final InputMethodManager inputMethodManager;
    private Context context;
    private EditText ed_content;
    private View tv_submit, tv_cancel;
    private TextView title;


    public InPutDialog(Context context) {
        super(context);
        this.context = context;
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置不能用“返回键”关闭dialog
        setCancelable(false);
        intView(context);
        //设置宽度为屏幕的4/5
        this.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    private void intView(Context context) {
        final View view = View.inflate(context, R.layout.dialog_input, null);
        title = (TextView) view.findViewById(R.id.title);
        ed_content = (EditText) view.findViewById(R.id.ed_content);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        setContentView(view);
    }

    /**
     * Takes an InputType value; for example, InputType.TYPE_CLASS_NUMBER brings up a numeric
     * keyboard.
     */
    public void setInputType(int type){
        ed_content.setInputType(type);
    }
    /**
     * The minimum height of the text field, in pixels.
     */
    public void setMinHeight(int minHeight){
        ed_content.setMinHeight(minHeight);
    }

    public void showMyInputDialog(final String name, final SubmitListener confirmListener) {
        title.setText(name);
        // Clearing the field keeps text from an earlier use of the same dialog out of a new
        // prompt.
        ed_content.setText("");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_content.getText().toString().equals("")) {
                    // The toast is a fixed prefix followed by the title, so the message follows
                    // the prompt.
                    ToastUtils.disPlayShort(context, "\u8bf7\u8f93\u5165" + name);
                    return;
                }
                // Only when the title equals this fixed string is the value also checked with
                // Regular.isMobile; any other title accepts any non-empty text.
                if (name.equals("\u8054\u7cfb\u7535\u8bdd")) {
                    if(!Regular.isMobile(ed_content.getText().toString())){
                        ToastUtils.disPlayShort(context, "\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
                        return;
                    }
                }
                inputMethodManager.hideSoftInputFromWindow(ed_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                // The dialog is dismissed before the callback, and the field's text is still read
                // afterwards for the listener.
                dismiss();
                confirmListener.onSubmitClick(ed_content.getText().toString());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard and closes without calling the listener.
                inputMethodManager.hideSoftInputFromWindow(ed_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                dismiss();
            }
        });
        show();
    }


    //控件的点击事件
    public interface SubmitListener {
        /**
         * message is the field's non-empty text.
         */
        public void onSubmitClick(String message);
    }
}
