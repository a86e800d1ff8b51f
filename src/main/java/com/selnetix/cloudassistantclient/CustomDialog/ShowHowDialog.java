/*
 * Shows a full-screen, title-less dialog holding six views, pv_image1 to pv_image6, each of which
 * hides when tapped. Tapping pv_image6 also closes the dialog. ShowView makes all six visible
 * again before showing, so one instance can be shown repeatedly from the start.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnetix.cloudassistantclient.R;

public class ShowHowDialog extends Dialog implements View.OnClickListener {

    private View pv_image1;
    private View pv_image2;
    private View pv_image3;
    private View pv_image4;
    private View pv_image5;
    private View pv_image6;

    public ShowHowDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back cannot close it: setCancelable(false) comes last, since setCanceledOnTouchOutside(true)
        // turns cancelable on again. The window fills the screen, so there is no outside to touch.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_show_how, null);
        setContentView(view);
        // Set after the content, filling the whole window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        intView(view);
    }

    /**
     * The dialog itself is the single click handler for all six views.
     */
    private void intView(View view) {
        pv_image1 = view.findViewById(R.id.pv_image1);
        pv_image2 = view.findViewById(R.id.pv_image2);
        pv_image3 = view.findViewById(R.id.pv_image3);
        pv_image4 = view.findViewById(R.id.pv_image4);
        pv_image5 = view.findViewById(R.id.pv_image5);
        pv_image6 = view.findViewById(R.id.pv_image6);

        pv_image1.setOnClickListener(this);
        pv_image2.setOnClickListener(this);
        pv_image3.setOnClickListener(this);
        pv_image4.setOnClickListener(this);
        pv_image5.setOnClickListener(this);
        pv_image6.setOnClickListener(this);
    }

    /**
     * Visibility is reset first because onClick leaves tapped views GONE after an earlier showing.
     */
    public void ShowView() {
        pv_image1.setVisibility(View.VISIBLE);
        pv_image2.setVisibility(View.VISIBLE);
        pv_image3.setVisibility(View.VISIBLE);
        pv_image4.setVisibility(View.VISIBLE);
        pv_image5.setVisibility(View.VISIBLE);
        pv_image6.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        // Any tapped view is hidden first, whichever it is; only pv_image6 then dismisses the
        // dialog.
        v.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.pv_image6:
                dismiss();
                break;
        }
    }
}
