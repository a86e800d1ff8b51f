/*
 * Fills a fixed profile form where each row position maps to one field of the User given at
 * construction, with the row labels taken from the string array. Row 1 shows the circular avatar,
 * row 9 turns the identity code into text, and row 10 shows in green or red whether the required
 * documents are uploaded. Every visibility and colour is set on each call, so a reused row does
 * not keep a previous position's state.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseStringAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.squareup.picasso.Picasso;

public class UserInforAdapter extends MyBaseStringAdapter {
    /**
     * Profile shown by every row; the adapter only reads it.
     */
    private User user;
    public UserInforAdapter(Context mContext, String[] myList, User user) {
        super(mContext, myList);
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View tv_need_infor_star = holder.obtainView(convertView, R.id.tv_need_infor_star);
        TextView tv_value = (TextView) holder.obtainView(convertView,R.id.tv_value);
        ImageView civ_photo = (ImageView) holder.obtainView(convertView,R.id.civ_photo);
        View tv_line = (View) holder.obtainView(convertView,R.id.tv_line);
        TextView tv_key = (TextView) holder.obtainView(convertView,R.id.tv_key);
        tv_key.setText(myList[position]);
        // Reset to the hint colour on every call, because row 10 switches it to green or red and a
        // reused row would otherwise keep that colour.
        tv_value.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
        switch (position){
            case 0:
                tv_value.setText(user.getLoginAccount());
                break;
            case 1:
                // Row 1 shows the avatar image instead of text, so the value text is cleared.
                tv_value.setText("");
                // Avatar paths beginning with "http" (including "https:") are used as is; any other
                // value gets the server prefix.
                if (user.getHeadImg().startsWith("http")){
                    Picasso.with(mContext).load(user.getHeadImg()).transform(new CircleTransform()).error(R.mipmap.default_picture1).into(civ_photo);
                }else {
                    Picasso.with(mContext).load(Constants.BASE_URL+user.getHeadImg()).transform(new CircleTransform()).error(R.mipmap.default_picture1).into(civ_photo);

                }
                break;
            case 2:
                tv_value.setText(user.getName());
                break;
            case 3:
                tv_value.setText(user.getAddress());
                break;
            case 4:
                tv_value.setText(user.getPhone());
                break;
            case 5:
                tv_value.setText(user.getBigWork());
                break;
            case 6:
                tv_value.setText(user.getWeChatAccount());
                break;
            case 7:
                tv_value.setText(user.getAlipay());
                break;
            case 8:
                tv_value.setText("");
                break;
            case 9:
                // Identity codes 0, 1 and 2 give the labels for individual, company and work team;
                // any other code sets no text here.
                switch (user.getUserIdentity()){
                    case 0:
                        tv_value.setText("个人");
                        break;
                    case 1:
                        tv_value.setText("公司");
                        break;
                    case 2:
                        tv_value.setText("班组");
                        break;
                }

                break;
            case 10:
                // Both paths are compared with "" below, so an empty string means the document is
                // not uploaded.
                String photo = user.getLicencePhoto();
                String front = user.getFrontCardImg();
                tv_value.setTextColor(mContext.getResources().getColor(R.color.green));
                tv_value.setText("已上传");
                // Identity 1 needs both the licence photo and the front card image; e.g. licence
                // "" with front "f.jpg" shows red not-uploaded. Every other identity only needs
                // the front card.
                if (user.getUserIdentity() ==1){
                    if ((photo.equals(""))||(front.equals(""))){
                        tv_value.setTextColor(mContext.getResources().getColor(R.color.red));
                        tv_value.setText("未上传");
                    }
                }else {
                    if (front.equals("")){
                        tv_value.setTextColor(mContext.getResources().getColor(R.color.red));
                        tv_value.setText("未上传");
                    }
                }
                break;
        }

        // The divider is hidden only under the last row, whose index is the label count minus one.
        if (position == myList.length-1){
            tv_line.setVisibility(View.GONE);
        }else {
            tv_line.setVisibility(View.VISIBLE);
        }

        if (position == 1){
            civ_photo.setVisibility(View.VISIBLE);
        }else {
            civ_photo.setVisibility(View.GONE);
        }

        // Rows 4, 8 and 10 carry the required-field star.
        if (position == 4 || position == 8 ||position == 10){
            tv_need_infor_star.setVisibility(View.VISIBLE);
        }else {
            tv_need_infor_star.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_userinfor;
    }

}
