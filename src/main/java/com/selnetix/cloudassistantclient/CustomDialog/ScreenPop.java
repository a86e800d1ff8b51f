/*
 * Drops a panel below parentView with price, time and distance sort options, a toggle and an
 * address field. A sort tap reports its index through DialogListent and closes the panel. Tapping
 * the address opens a ShowPopList of the entries MyApp's city map holds under the key set by
 * setTitle. poplisten then writes the picked entry back into tv_addr.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

public class ScreenPop extends PopupWindow {
    private Context context;
    private View root;
    private View parentView;
    private CheckBox cb_screen;
    private CheckBox cb_price;
    private CheckBox cb_time;
    private CheckBox cb_distance;
    /**
     * Public and optional; when null, sort taps only close the panel.
     */
    public DialogListent listent;
    private TextView tv_addr;
    /**
     * Key into the city map. It must be set before tv_addr is tapped, and the map must hold a list
     * under it, because ShowPopList.show reads that list's size.
     */
    private String title;

    public ScreenPop(Context context, View parentView) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null parent, so the popup's size comes from show() rather than the
        // layout root.
        root = LayoutInflater.from(context).inflate(R.layout.pop_screen, null);
        setContentView(root);
        intView();
    }
    public void setTitle(String title){
        this.title=title;
    }
    private void intView() {
        tv_addr = (TextView) root.findViewById(R.id.tv_addr);
        cb_screen = (CheckBox) root.findViewById(R.id.cb_screen);
        cb_price = (CheckBox) root.findViewById(R.id.cb_price);
        cb_time = (CheckBox) root.findViewById(R.id.cb_time);
        cb_distance = (CheckBox) root.findViewById(R.id.cb_distance);
        // A sort option is passed on by its place in the row: price 0, time 1, distance 2.
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listent != null) {
                    listent.ListItemClick(1);
                }
                dismiss();
            }
        });
        cb_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listent != null) {
                    listent.ListItemClick(2);
                }
                dismiss();
            }
        });
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listent != null) {
                    listent.ListItemClick(0);
                }
                dismiss();
            }
        });
        cb_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled by the time this runs. Unchecking it closes the
                // panel; checking it leaves the panel open.
                if (!cb_screen.isChecked()) {
                    dismiss();
                }
            }
        });
        tv_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list popup is built on each tap, anchored to tv_addr so it drops below the
                // address field at that field's width.
                ShowPopList sl = new ShowPopList(context, tv_addr);
                sl.setListent(poplisten);
                sl.show(MyApp.getInstance().getCityMap().get(title));
            }
        });
    }

    public void show() {
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Uses parentView's current width, so parentView must already be laid out; before layout
        // getWidth returns 0.
        this.setWidth(parentView.getWidth());
        showAsDropDown(this.parentView, 0, 0);
    }

    /**
     * Looks the list up again by title at pick time, so the position matches the shown list only
     * if the map is unchanged since. The picked text is followed by six spaces.
     */
    ShowPopList.DialogListent poplisten = new ShowPopList.DialogListent() {
        @Override
        public void ListItemClick(int position) {
            tv_addr.setText(MyApp.getInstance().getCityMap().get(title).get(position) + "      ");
        }
    };

    public interface DialogListent {
        void ListItemClick(int position);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListent(DialogListent listent) {
        this.listent = listent;
    }

}
