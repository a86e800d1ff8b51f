/*
 * Shows a full-screen dialog with a title and an amount, and reports a tap anywhere on it to the
 * caller with a position number the caller supplied. Only show(listener, position) wires that tap;
 * the inherited show() alone leaves the view without a click handler.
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

public class RedPacketDialog extends Dialog {

    private View view;

    public RedPacketDialog(Context context, String title, String money) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        intView(context, title, money);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void intView(Context context, String title, String money) {
        // Kept in a field because show(listener, position) attaches its click handler to this root
        // view.
        view = View.inflate(context, R.layout.dialog_red_packet, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // For example, a title of "Gift" is shown as "· Gift ·".
        tv_title.setText("· " + title + " ·");
        tv_money.setText(money);
        setContentView(view);
    }

    /**
     * redpacketlisten must be non-null. The position is passed back unchanged, so the caller can
     * tell which item opened the dialog.
     */
    public void show(RedPacketListen redpacketlisten, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss.
                redpacketlisten.OnRedPacketListen(position);
                dismiss();
            }
        });
        // Calls the inherited no-argument Dialog.show(), not this overload.
        show();
    }

    public interface RedPacketListen {
        void OnRedPacketListen(int position);
    }
}
