/*
 * Builds a reusable confirmation dialog from the dialog_warning layout, with title, message,
 * confirm and cancel views, shown at three quarters of the screen width over a transparent window
 * background. The constructor prepares the window and the content. showMyDialog then sets the
 * message, shows the dialog and wires the two buttons: confirm dismisses before it calls back, and
 * cancel only dismisses.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;

public class WarningDialog extends Dialog {
    private TextView tv_content;
    private TextView tv_title;
    private TextView confirm;
    private TextView cancel;
    public WarningDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This has to come before setContentView in intView, because Android rejects window
        // features that are requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        intView(context);
        // This runs after the content is set. Multiplying before dividing keeps integer precision:
        // a 1080 px screen gives 1080*3/4 = 810 px, whereas computing 3/4 first would give 0.
        getWindow().setLayout(ScreenUtils.getScreenWidth(context)*3/4,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void intView(Context context) {
       View view = View.inflate(context,R.layout.dialog_warning,null);
       tv_content = ((TextView) view.findViewById(R.id.content));
       tv_title = ((TextView) view.findViewById(R.id.title));
       confirm= ((TextView) view.findViewById(R.id.confirm));
       cancel= ((TextView) view.findViewById(R.id.cancel));
       setContentView(view);
    }
    public interface ConfirmListener{
        void onConfirmClick();
    }
    public void showMyDialog(String con,final ConfirmListener confirmListener){
        // An empty string leaves the message text from the layout unchanged.
        if (!"".equals(con)){
            tv_content.setText(con);
        }
        show();
        // Listeners are attached on every call and replace any set by an earlier call on the same
        // dialog.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmListener.onConfirmClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    };
}
