/*
 * Asks for a major and a minor type name in a dialog that the back key cannot close, and passes
 * both strings to the caller. The constructor sets up the window and views, and showMyInputDialog
 * binds submit and cancel and then shows the dialog. Submit requires both fields to be non-empty
 * and checks the first before the second.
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

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;

public class AddWorkTypeDialog extends Dialog {

    private Context context;
    private final InputMethodManager inputMethodManager;
    private EditText et_work_type1, et_work_type2;
    private View tv_submit, iv_cancel;


    public AddWorkTypeDialog(final Context context) {
        super(context);
        this.context = context;
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置不能用“返回键”关闭dialog
        setCancelable(false);
        // intView takes no parameter and reads the context field, so the assignment to that field
        // must stay above this call.
        intView();
        //设置宽度为屏幕的5/6
        this.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Obtained after the views exist and used only in the click handlers.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    private void intView() {
        final View view = View.inflate(context, R.layout.dialog_work_type, null);
        et_work_type1 = ((EditText) view.findViewById(R.id.et_work_type1));
        et_work_type2 = (EditText) view.findViewById(R.id.et_work_type2);
        tv_submit = view.findViewById(R.id.tv_submit);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        setContentView(view);

    }

    /**
     * Binds handlers for the given listener and shows the dialog; a later call replaces the
     * previous listener.
     */
    public void showMyInputDialog(final SubmitListener confirmListener) {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each empty field gets its own fixed toast and stops the submit, and the first
                // field is checked first.
                if (et_work_type1.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(context, "\u8bf7\u8f93\u5165\u5927\u7c7b\u540d\u79f0");
                    return;
                }
                if (et_work_type2.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(context, "\u8bf7\u8f93\u5165\u5c0f\u7c7b\u540d\u79f0");
                    return;
                }

                inputMethodManager.hideSoftInputFromWindow(et_work_type1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                // The dialog is closed before the callback, but the field texts are still read
                // afterwards because the views keep their content.
                dismiss();
                confirmListener.onSubmitClick(et_work_type1.getText().toString(), et_work_type2.getText().toString());
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard and closes without calling the listener.
                inputMethodManager.hideSoftInputFromWindow(et_work_type2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                dismiss();
            }
        });
        show();
    }

    //控件的点击事件
    public interface SubmitListener {
        /**
         * typeBig is the first field's text and typeSmall the second's; both are non-empty.
         */
        public void onSubmitClick(String typeBig, String typeSmall);
    }
}
