/*
 * Builds the personal center screen. It shows the signed-in user's photo, name and identity label,
 * and routes taps on a fixed menu list, the order status tabs and the header icons to other
 * activities. All displayed data comes from the app-wide user record held by MyApp, which
 * showInfor reads whenever the fragment becomes visible or the user info screen returns. Two
 * screens are started for a result. Request 101 (user info) triggers a redraw, and request 102
 * (settings) triggers a logout through the host MainActivity when it answers with result code 100.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.AuctionOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.CommonProblemActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.HistoryPushActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.LeavingMessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MyOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.RankingActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SetActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShareActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShowHowUserActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.UserInforActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WalletActivity;
import com.selnetix.cloudassistantclient.MainProject.Adapter.UserTitleAdapter;
import com.selnetix.cloudassistantclient.MainProject.MyView.MainView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MainPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollListview;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpFragment;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.squareup.picasso.Picasso;

public class UserFragment extends BaseMvpFragment implements View.OnClickListener {
    private ImageView iv_photo;
    private TextView tv_name, tv_userType;

    /**
     * Maps a menu row's position to its screen, so the order of entries in the userinfor_title
     * string array must match these cases; a position past 8 falls through and does nothing. Row 8
     * opens settings under request code 102, which onActivityResult checks.
     */
    AdapterView.OnItemClickListener listen = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i) {
                case 0:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), RankingActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), HistoryPushActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), AuctionOrderActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), LeavingMessageActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), CommonProblemActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(getActivity(), ShowHowUserActivity.class));
                    break;
                case 8:
                    startActivityForResult(new Intent(getActivity(), SetActivity.class),102);
                    break;

            }
        }
    };

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        intView(view);
    }

    /**
     * @Explain 初始化界面
     */
    private void intView(View view) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_name = view.findViewById(R.id.tv_name);
        tv_userType = view.findViewById(R.id.tv_userType);
        tv_title.setText(getResources().getString(R.string.personal_center));
        View ll_title_header = view.findViewById(R.id.ll_title_header);
        // Adds top padding equal to the status bar height so the title bar content is drawn below
        // the status bar rather than under it.
        ll_title_header.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
        NoScrollListview lv_title = view.findViewById(R.id.lv_title);
        // Each row's index in this array is the position later handed to listen, so adding or
        // reordering entries shifts which activity a row opens.
        String[] userinforTitleList = getResources().getStringArray(R.array.userinfor_title);
        lv_title.setAdapter(new UserTitleAdapter(getActivity(), userinforTitleList));
        lv_title.setOnItemClickListener(listen);

        // The photo and every tab and icon below share this fragment's onClick, which tells them
        // apart by view id.
        iv_photo = view.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
        view.findViewById(R.id.tv_all).setOnClickListener(this);
        view.findViewById(R.id.tv_doing).setOnClickListener(this);
        view.findViewById(R.id.tv_done).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_logo).setOnClickListener(this);
        view.findViewById(R.id.iv_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four order tabs open the same order list and select its subset through the string
        // extra "type": "-1" for all, then "1", "2" and "3" for the doing, done and cancelled
        // tabs.
        switch (v.getId()) {
            case R.id.iv_photo:
                startActivityForResult(new Intent(getActivity(), UserInforActivity.class), 101);
                break;
            case R.id.tv_all:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "-1"));
                break;
            case R.id.tv_doing:

                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_done:

                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_cancel:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "3"));
                break;
            // Opens the host's side menu; the cast requires this fragment to be hosted by
            // MainActivity, otherwise it throws ClassCastException.
            case R.id.iv_logo:
                ((MainActivity) getActivity()).OpenLeftView();
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    /**
     * Runs on every visibility change, so any edits to the user record made on other screens
     * appear when the user returns to this page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showInfor();
        }
    }

    /**
     * 显示数据
     */
    public void showInfor() {
        // Everything comes from MyApp's current user; any exception thrown while reading it or
        // filling the views is caught and ignored, which leaves the views as they were.
        try {
            // A head image path starting with "http" is loaded as is; anything else is treated as
            // relative and prefixed with the server base address.
            if (MyApp.getInstance().getUserInfor().getHeadImg().startsWith("http")) {
                // Both branches crop the image to a circle and show the default picture while
                // loading and when loading fails.
                Picasso.with(getActivity()).load(MyApp.getInstance().getUserInfor().getHeadImg())
                        .transform(new CircleTransform()).placeholder(R.mipmap.default_picture1)
                        .error(R.mipmap.default_picture1).into(iv_photo);
            }else{
                Picasso.with(getActivity()).load(Constants.BASE_URL+MyApp.getInstance().getUserInfor().getHeadImg())
                        .transform(new CircleTransform()).placeholder(R.mipmap.default_picture1)
                        .error(R.mipmap.default_picture1).into(iv_photo);
            }
            tv_name.setText(MyApp.getInstance().getUserInfor().getName());
            // Identity 2 gets a fixed label; any other identity is used as an index into the
            // workType array with a suffix appended, e.g. identity 0 shows workType[0] followed by
            // that suffix.
            if (MyApp.getInstance().getUserInfor().getUserIdentity() == 2) {
                tv_userType.setText("专业班组");
            } else {
                tv_userType.setText(getActivity().getResources().getStringArray(R.array.workType)[MyApp.getInstance().getUserInfor().getUserIdentity()] + "用户");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 redraws whatever the result code, since the user info screen may have
        // changed the record; 102 logs out only when settings returns result code 100.
        switch (requestCode) {
            case 101:
                showInfor();
                break;
            case 102:
                if (resultCode == 100) {
                    ((MainActivity) getActivity()).OutLogin();
                }
                break;
        }
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_user;
    }

    @Override
    public MainPresenter createPresenter() {
        // This fragment sends no requests and is filled only from MyApp, so it supplies no
        // presenter, view or model.
        return null;
    }

    @Override
    public MainView createView() {
        return null;
    }

    @Override
    public Model createModel() {
        return null;
    }
}
