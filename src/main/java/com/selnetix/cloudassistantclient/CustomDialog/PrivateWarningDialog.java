/*
 * Shows a titled confirm/cancel dialog three quarters of the screen wide, with its body text and
 * handlers supplied later. The constructor fixes the title and button labels. showMyDialog sets
 * the body, shows the dialog and routes the confirm, cancel and tv_private taps to one
 * PrivateConfirmListener.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;

public class PrivateWarningDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    private TextView confirm;
    private TextView cancel;
    private TextView tv_private;

    public PrivateWarningDialog(Context context, String Title, String Confirm, String Cancel) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Requested before intView sets the content, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        intView(context, Title, Confirm, Cancel);
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810; integer division rounds
        // down.
        int width = ScreenUtils.getScreenWidth(context) * 3 / 4;
        getWindow().setLayout(width,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void intView(Context context, String Title, String Confirm, String Cancel) {
        View view = View.inflate(context, R.layout.dialog_private_warning, null);
        tv_content = (TextView) view.findViewById(R.id.content);
        tv_title = (TextView) view.findViewById(R.id.title);
        confirm = (TextView) view.findViewById(R.id.confirm);
        cancel = (TextView) view.findViewById(R.id.cancel);
        tv_private = (TextView) view.findViewById(R.id.tv_private);
        tv_title.setText(Title);
        confirm.setText(Confirm);
        cancel.setText(Cancel);
        setContentView(view);
    }


    /**
     * 显示dialog,并给按钮设置监听
     *
     * @param content         要显示的内容
     * @param confirmListener 按钮监听
     */
    public void showMyDialog(String content, final PrivateConfirmListener confirmListener) {
        // An empty string keeps whatever body text the layout already holds.
        if (!"".equals(content)) {
            tv_content.setText(content);
        }
        show();
        // confirmListener must not be null, since each handler calls it without a check.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm and cancel close the dialog before calling the listener; the tv_private
                // tap below leaves it open.
                dismiss();
                confirmListener.onConfirmClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmListener.onCancelClick();
            }
        });
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onPrivateClick();
            }
        });
    }


    /**
     * One listener gets all three outcomes. A back press, allowed by setCancelable(true), closes
     * the dialog without calling any of them.
     */
    public interface PrivateConfirmListener {
        void onConfirmClick();

        void onCancelClick();

        void onPrivateClick();
    }
}
