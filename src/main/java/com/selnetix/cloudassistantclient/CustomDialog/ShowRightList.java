/*
 * Shows strings as a drop-down list under parentView, at parentView's width. The tapped row's
 * index goes out through DialogListent, and each pick dismisses the popup. Both show overloads
 * wrap the content for up to seven entries and fix the height at 200 dp beyond that. The array
 * overload copies into a List, so both feed one adapter whose rows come from adpter_left_item.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowRightList extends PopupWindow {
    private Context context;
    private View root;
    private View parentView;
    private ListView pop_list;
    /**
     * Public and optional; when null, a pick only dismisses the popup.
     */
    public DialogListent listent;

    public ShowRightList(Context context, View parentView) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        setTouchable(true);
        setFocusable(true);
        // Together with the background drawable set below, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        root = LayoutInflater.from(context).inflate(R.layout.showpoplist, null);
        pop_list = (ListView) root.findViewById(R.id.dialog_pop_lv);
        setContentView(root);
    }

    public void show(List<String> list) {
        // For example, 7 entries wrap, while 8 fix the height at 200 dp, which is 400 px at
        // density 2.0. An empty list wraps with no rows; a null list throws here.
        if (list.size() <= 7) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(dip2px(context, 200.0f));
        }
        setWidth(this.parentView.getWidth());
        // Dropped below parentView with no offset; parentView must be laid out for its width to be
        // non-zero.
        showAsDropDown(this.parentView, 0, 0);
        // A new adapter and item listener replace the previous ones on each call, so positions
        // always index the list passed last.
        ListAdapter adapter = new ListAdapter(context, list);
        pop_list.setAdapter(adapter);
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listent != null) {
                    listent.ListItemClick(position);
                }
                dismiss();
            }
        });
    }


    /**
     * 传String【】集合显示
     */
    public void show(String[] list) {
        // The same seven-entry threshold and 200 dp cap as the List overload.
        if (list.length <= 7) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(dip2px(context, 200.0f));
        }
        setWidth(this.parentView.getWidth());
        showAsDropDown(this.parentView, 0, 0);
        // Element-by-element copy, so later writes to the array do not reach the shown rows.
        List<String> listsrt = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            listsrt.add(list[i]);
        }
        ListAdapter adapter = new ListAdapter(context, listsrt);
        pop_list.setAdapter(adapter);
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listent != null) {
                    listent.ListItemClick(position);
                }
                dismiss();
            }
        });
    }

    /**
     * Converts dp to px by display density and rounds to nearest by adding 0.5 before truncating.
     * For example, 200 dp at density 1.33 is 266.0, plus 0.5 gives 266.5, cast to 266.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Rows use adpter_left_item; getItem and myList come from MyBaseAdapter.
     */
    class ListAdapter extends MyBaseAdapter {

        public ListAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.adpter_left_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView content = holder.obtainView(convertView, R.id.text_content);
            TextView tv_line = holder.obtainView(convertView, R.id.tv_line);
            content.setText((String) getItem(position));
            // Only the final row hides its divider. The else branch restores it, so a reused row
            // view that was last before shows its line again.
            if (position == myList.size() - 1) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Receives the zero-based index of the picked row in the list given to show.
     */
    public interface DialogListent {
        void ListItemClick(int position);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListent(ShowRightList.DialogListent listent) {
        this.listent = listent;
    }

}
