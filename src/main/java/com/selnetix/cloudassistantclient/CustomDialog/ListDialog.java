/*
 * Shows a titled single-choice list built from an array of strings and reports the chosen index to
 * the caller as a string. showMyInputDialog rebuilds the shared item list of ListDiaglgBean
 * entries, puts a new ListDialogAdapter over it and binds submit, cancel and item clicks. Tapping
 * an item clears every mark and sets the tapped one, and the adapter draws a checked or unchecked
 * icon from each mark. Submit reports the selected index; with nothing selected it shows a toast
 * and keeps the dialog open.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {

    private Context context;
    private ListView list;
    private View tv_submit, iv_cancel;
    /**
     * A new adapter is created on each showMyInputDialog call; the item click handler refreshes it
     * through ListDialog.this.
     */
    private ListDialogAdapter adapter;
    private TextView tv_title;


    public ListDialog(Context context) {
        super(context);
        this.context = context;
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置不能用“返回键”关闭dialog
        setCancelable(false);
        intView();
        //设置宽度为屏幕的5/6
        this.getWindow().setLayout(ScreenUtils.getScreenWidth(context) * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void intView() {
        final View view = View.inflate(context, R.layout.dialog_list, null);
        list = (ListView) view.findViewById(R.id.list);
        tv_title = (TextView) view.findViewById(R.id.title);
        tv_submit = view.findViewById(R.id.tv_submit);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        setContentView(view);
    }

    public void showMyInputDialog(final String title, final String[] strs, final SubmitListener submitlistener) {


        // More than five entries fixes the list height at five sixths of the screen width so that
        // it scrolls. For example, six entries on a 1080-pixel-wide screen give a 900-pixel-tall
        // list, while five or fewer let the list wrap its content.
        if (strs.length > 5) {//内容超过5个固定高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) * 5 / 6);
            list.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            list.setLayoutParams(params);
        }
        tv_title.setText(title);
        // item is cleared first so a reused dialog shows only the new strings. Every entry starts
        // unselected, so nothing is preselected.
        item.clear();
        for (String s : strs) {
            item.add(new ListDiaglgBean(s, false));
        }

        adapter = new ListDialogAdapter(context, item);
        list.setAdapter(adapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasData = false;
                // The listener is called once for each selected entry, with its index as a string,
                // for example "2" for the third entry. Item clicks leave at most one entry
                // selected.
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelect()) {
                        submitlistener.onSubmitClick(i + "");
                        hasData = true;
                    }
                }
                if (hasData) {
                    ListDialog.this.dismiss();
                } else {
                    // With nothing selected, the dialog stays open and the toast is a fixed prefix
                    // followed by the title.
                    ToastUtils.disPlayShort(context, "\u8bf7\u9009\u62e9" + title);
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener; this button is the way to close the
                // dialog without choosing, since the back key cannot.
                ListDialog.this.dismiss();
            }
        });
        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every mark before setting the tapped one keeps the choice single, and
                // notifyDataSetChanged then redraws each row's icon.
                for (ListDiaglgBean b : item) {
                    b.setSelect(false);
                }
                item.get(position).setSelect(true);
                ListDialog.this.adapter.notifyDataSetChanged();
            }
        });
        show();
    }

    //控件的点击事件
    public interface SubmitListener {
        public void onSubmitClick(String message);
    }

    /**
     * Shared by showMyInputDialog, its handlers and the adapter, which is given this same list.
     * The field is declared below the methods, but it is initialised before the constructor body
     * runs.
     */
    List<ListDiaglgBean> item = new ArrayList<ListDiaglgBean>();

    /**
     * An inner, non-static class that pairs a label with its selected mark, so an instance can
     * only be created through a ListDialog.
     */
    public class ListDiaglgBean {
        public ListDiaglgBean(String name, boolean select) {
            Name = name;
            this.select = select;
        }

        private String Name;
        private boolean select;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public String toString() {
            return "ListDiaglgBean{" +
                    "Name='" + Name + '\'' +
                    ", select=" + select +
                    '}';
        }
    }

    /**
     * Renders each ListDiaglgBean as a row of adapter_list_dialog, with its label and a check icon
     * on the right.
     */
    public class ListDialogAdapter extends MyBaseAdapter {

        public ListDialogAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.adapter_list_dialog;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // convertView is returned as the row, and tv_content is taken from it through the
            // holder.
            TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);

            // Items come from the list passed to the constructor, which is the dialog's item list,
            // so the cast holds.
            ListDiaglgBean bean = (ListDiaglgBean) getItem(position);

            tv_content.setText(bean.getName());
            Drawable rightDrawable;
            if (bean.isSelect()) {
                rightDrawable = mContext.getResources().getDrawable(R.mipmap.big_check);
            } else {
                rightDrawable = mContext.getResources().getDrawable(R.mipmap.big_uncheck);
            }
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the drawable's minimum size; the icon goes in the right-hand slot.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv_content.setCompoundDrawables(null, null, rightDrawable, null);
            return convertView;
        }
    }
}
