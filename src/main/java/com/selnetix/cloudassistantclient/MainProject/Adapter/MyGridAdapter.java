/*
 * Binds a grid of function entries, each a FunctionData with a title and an icon resource, into
 * item_yj cells. The title decides the styling: two titles get gray text and a gray-filtered copy
 * of the icon, one gets red text, and the rest keep the default text colour.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.FunctionData;
import com.selnetix.cloudassistantclient.MainProject.Util.GrayTransformation;
import com.selnetix.cloudassistantclient.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyGridAdapter extends BasedAdapter<FunctionData>{

        private Context mContext;
        private List<FunctionData> list;

    public MyGridAdapter(Context context,List<FunctionData> list) {
            super(context, list);
            mContext=context;
            this.list = list;
    }


    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView,ViewGroup parent) {
                    // A recycled view is reused, so the colour and the gray image set below on a
                    // matching title are reset first.
                    if (convertView == null)
                    convertView=inflate(R.layout.item_yj);

            FunctionData functionData=getList().get(position);
            TextView tv_item=get(convertView,R.id.tv_item);
                    ImageView iv_item=get(convertView,R.id.iv_item);
                    tv_item.setTextColor(getResources().getColor(R.color.textcolor));
                    // Cancelling any pending Picasso load for this ImageView stops a gray image
                    // requested for the cell's previous title from arriving after the cell shows
                    // another entry.
                    Picasso.with(mContext).cancelRequest(iv_item);
                    iv_item.setImageDrawable(null);
                    // The plain icon is set as the background. The gray version loaded below is
                    // set as the image drawable, which an ImageView draws on top of its
                    // background.
                    iv_item.setBackgroundResource(functionData.getIcon());
                tv_item.setText(getList().get(position).getTitle());
                if (tv_item.getText().equals("口碑")||tv_item.getText().equals("收付")){
                    tv_item.setTextColor(getResources().getColor(R.color.gray));

                    Picasso.with(mContext).load(functionData.getIcon()).transform(new GrayTransformation()).into(iv_item);
                }
                if (tv_item.getText().equals("推荐有奖")){
                    tv_item.setTextColor(getResources().getColor(R.color.red));
                }
        return convertView;
    }
}
