/*
 * Collects two entries, a person and an amount, in a dialog that the back key cannot close, and
 * hands both strings to the caller. The constructor sets the window to four fifths of the screen
 * width. showMyInputDialog binds submit and cancel and then shows the dialog. On submit, each
 * empty field is reported by showing its hint.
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

public class AuctionDialog extends Dialog {

    private Context context;
    private final InputMethodManager inputMethodManager;
    private EditText auction_people, auction_money;
    private View tv_submit, iv_cancel;


    public AuctionDialog(final Context context) {
        super(context);
        this.context = context;
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置不能用“返回键”关闭dialog
        setCancelable(false);
        // The content must exist before the window is sized. On a 1080-pixel-wide screen the width
        // is 1080 * 4 / 5 = 864 pixels.
        intView(context);
        //设置宽度为屏幕的4/5
        this.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);


    }


    private void intView(Context context) {
        final View view = View.inflate(context, R.layout.dialog_auction, null);

        auction_people = (EditText) view.findViewById(R.id.auction_people);
        auction_money = ((EditText) view.findViewById(R.id.auction_money));
        tv_submit = view.findViewById(R.id.tv_submit);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        setContentView(view);

    }

    /**
     * Binds submit and cancel to the given listener and shows the dialog; calling it again
     * replaces both handlers.
     */
    public void showMyInputDialog(final SubmitListener confirmListener) {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows its own hint as the toast, so both fields rely on hints in
                // the layout. The amount is not checked to be numeric here.
                if (auction_people.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(context, auction_people.getHint().toString());
                    return;
                }
                if (auction_money.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(context, auction_money.getHint().toString());
                    return;
                }

                inputMethodManager.hideSoftInputFromWindow(auction_people.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                // The listener runs while the dialog is still showing, and dismiss follows it.
                confirmListener.onSubmitClick(auction_people.getText().toString(), auction_money.getText().toString());
                dismiss();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields belong to the dialog's window, so these two calls target the same
                // window. Cancel never calls the listener.
                inputMethodManager.hideSoftInputFromWindow(auction_people.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(auction_money.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                dismiss();
            }
        });
        show();

    }

    //控件的点击事件
    public interface SubmitListener {
        /**
         * people and money are the raw field texts, and both are non-empty.
         */
        public void onSubmitClick(String people, String money);
    }
}
