/*
 * Collects a bank card's number, type, opening province and city, bank and holder name in a
 * dialog, and hands them to the caller as a JSON array string holding one object. The constructor
 * sets up the window and builds the views through intView. The province and city rows open a
 * ShowPopList fed from the province list and the province-to-city map that MyApp holds.
 * showMyInputDialog must be called to attach the submit and cancel handlers and show the dialog.
 * Submit checks each field in a fixed order and stops at the first problem with a toast; only then
 * does it hide the keyboard, dismiss and call the listener.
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
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardsDialog extends Dialog {

    private Context context;
    private final InputMethodManager inputMethodManager;
    private EditText et_cardNo, et_card_type, et_bank_name, et_bankpeople_name;
    /**
     * The province and city are TextViews that only the pop-up lists fill; the user does not type
     * into them.
     */
    private TextView tv_province, tv_city;
    private View tv_submit, iv_cancel;


    public AddBankCardsDialog(final Context context) {
        super(context);
        this.context = context;
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置可以用“返回键”关闭dialog
        setCancelable(true);
        // intView calls setContentView, so requestWindowFeature must stay above this call and the
        // window size is set only after the content exists. On a 1080-pixel-wide screen the width
        // is 1080 * 5 / 6 = 900 pixels.
        intView(context);
        //设置宽度为屏幕的5/6
        this.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Obtained last in the constructor and used only inside click handlers, so it is set
        // before any handler can run.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    private void intView(Context context) {
        final View view = View.inflate(context, R.layout.dialog_bank_cards, null);
        et_cardNo = ((EditText) view.findViewById(R.id.et_cardNo));
        et_card_type = ((EditText) view.findViewById(R.id.et_card_type));
        tv_province = ((TextView) view.findViewById(R.id.tv_province));
        tv_city = ((TextView) view.findViewById(R.id.tv_city));
        et_bank_name = (EditText) view.findViewById(R.id.et_bank_name);
        et_bankpeople_name = (EditText) view.findViewById(R.id.et_bankpeople_name);
        tv_submit = view.findViewById(R.id.tv_submit);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        setContentView(view);

        /**
         * 选择开户省、开户市
         */

        view.findViewById(R.id.ll_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the clicked province row, so findViewById searches inside that row for
                // tv_province, which is passed to ShowPopList along with the context.
                ShowPopList popList = new ShowPopList(context, v.findViewById(R.id.tv_province));
                popList.show(MyApp.getInstance().getProvinces());
                popList.setListent(new ShowPopList.DialogListent() {
                    @Override
                    public void ListItemClick(int position) {
                        // position indexes the same provinces list that was shown, so the chosen
                        // name is copied into tv_province; choosing another province does not
                        // clear tv_city.
                        tv_province.setText(MyApp.getInstance().getProvinces().get(position));
                    }
                });
            }
        });

        view.findViewById(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopList popList = new ShowPopList(context, v.findViewById(R.id.tv_city));
                final List cities;
                // A province must be chosen first because its text is the key for the city lookup;
                // with none, a toast is shown and no pop-up opens.
                if (tv_province.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(context, "\u8bf7\u9009\u62e9\u5f00\u6237\u7701");
                    return;
                }

                // Looks up the province's cities by the displayed text in MyApp's province map;
                // the raw List cast leaves the element type unchecked.
                cities = (List) MyApp.getInstance().getProvinces_map().get(tv_province.getText().toString());

                popList.show(cities);

                popList.setListent(new ShowPopList.DialogListent() {
                    @Override
                    public void ListItemClick(int position) {
                        // cities is final so the inner listener reads the same list that was
                        // shown; the chosen entry is cast to CharSequence for setText.
                        tv_city.setText((CharSequence) cities.get(position));
                    }
                });


            }
        });
    }

    /**
     * Must be called after construction to make the dialog usable: it binds submit and cancel to
     * the given listener and then shows the dialog. Calling it again replaces both click handlers.
     */
    public void showMyInputDialog(final SubmitListener confirmListener) {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom, and isEmpty shows the field's hint as the
                // toast, so each click reports only the first empty field.
                if (isEmpty(et_cardNo)) {
                    return;
                }
                if (isEmpty(et_card_type)) {
                    return;
                }
                if (isEmpty(tv_province)) {
                    return;
                }
                if (isEmpty(tv_city)) {
                    return;
                }
                if (isEmpty(et_bank_name)) {
                    return;
                }
                if (isEmpty(et_bankpeople_name)) {
                    return;
                }
                // Only the length of the card number is checked: a 15-character number passes and
                // a 14-character one is rejected with a toast.
                if (et_cardNo.getText().toString().length() < 15) {
                    ToastUtils.disPlayShort(context, "\u94f6\u884c\u5361\u53f7\u4e0d\u6b63\u786e");
                    return;
                }

                // The payload is an array with exactly one object, so the listener receives a
                // string shaped like [{"UserID":…,"CardNum":…,…}] rather than a bare object.
                JSONArray list = new JSONArray();
                JSONObject jsonObj = new JSONObject();
                try {
                    // UserID comes from the user info that MyApp holds, not from any field in this
                    // dialog.
                    jsonObj.put("UserID", MyApp.getInstance().getUserInfor().getUserID());//用户ID
                    jsonObj.put("CardNum", et_cardNo.getText().toString());//银行账号
                    jsonObj.put("CardType", et_card_type.getText().toString());//账号类别
                    jsonObj.put("OpenProvince", tv_province.getText().toString());//开户省
                    jsonObj.put("OpenCity", tv_city.getText().toString());//开户市
                    jsonObj.put("OpenBank", et_bank_name.getText().toString());//开户银行
                    jsonObj.put("Holder", et_bankpeople_name.getText().toString());//开户人

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.put(jsonObj);
                // The keyboard hides and the dialog closes before the callback runs, so the
                // listener sees the dialog already gone.
                inputMethodManager.hideSoftInputFromWindow(et_bankpeople_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                dismiss();

                confirmListener.onSubmitClick(list.toString());

            }
        });
        // Cancel only hides the keyboard and dismisses; the listener is not called.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(et_bankpeople_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                dismiss();
            }
        });
        show();
    }

    /**
     * Returns true for empty text and shows the view's hint as the toast, so every view checked
     * this way relies on a hint set in its layout. It accepts EditText and TextView alike.
     */
    public boolean isEmpty(TextView e) {
        if (e.getText().toString().equals("")) {
            ToastUtils.disPlayShort(context, e.getHint().toString());
            return true;
        } else {
            return false;
        }
    }


    //控件的点击事件
    public interface SubmitListener {
        /**
         * Receives the JSON array string built on submit, after the dialog has been dismissed.
         */
        public void onSubmitClick(String message);
    }
}
