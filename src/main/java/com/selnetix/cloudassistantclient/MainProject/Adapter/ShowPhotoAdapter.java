/*
 * Shows a list of photo path strings as round thumbnails; tapping one opens it in an ImageDialog.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnetix.cloudassistantclient.CustomDialog.ImageDialog;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CustomView.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPhotoAdapter extends MyBaseAdapter{

    public ShowPhotoAdapter(Context context, List my) {
        super(context, my);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

        String photoUrl=(String) getItem(position);
        CircleImageView civ_photo=holder.obtainView(convertView,R.id.civ_photo);
        // A path that does not start with "http" is treated as relative and gets
        // Constants.BASE_URL in front, e.g. "up/1.jpg" becomes BASE_URL + "up/1.jpg". The default
        // picture covers loading and failure.
        if (!photoUrl.startsWith("http")){
            photoUrl=Constants.BASE_URL+photoUrl;
        }
        // photoUrl is reassigned above, so the click listener needs this final copy to capture the
        // full URL for the dialog.
        final String path=photoUrl;
        Picasso.with(mContext).load(photoUrl).placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(civ_photo);
        civ_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog imageDialog=new ImageDialog(mContext,path);
                imageDialog.show();
            }
        });
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_show_photo;
    }
}
