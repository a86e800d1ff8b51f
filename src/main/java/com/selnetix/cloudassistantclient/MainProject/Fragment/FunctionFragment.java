/*
 * Builds a function menu: a fixed grid of icon-and-title cells plus an auto-playing banner filled
 * from the presenter. onCreateView first asks the presenter for the banner list, then builds the
 * grid. The list comes back through setBanner, which hands it to useBanner. A grid tap is routed
 * by the tapped cell's title text to the matching activity. The settings screen is opened for a
 * result, so a logout it reports reaches MainActivity.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.AuctionOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.CommonProblemActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.HistoryPushActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.LeavingMessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MyOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.RankingActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SetActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShareActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShowHowUserActivity;
import com.selnetix.cloudassistantclient.MainProject.Adapter.MyGridAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.BannerInfo;
import com.selnetix.cloudassistantclient.MainProject.Bean.FunctionData;
import com.selnetix.cloudassistantclient.MainProject.Model.FunctionModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.FunctionModelImpl;
import com.selnetix.cloudassistantclient.MainProject.MyView.FunctionView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.FunctionPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.MyGridViewtLY;
import com.selnetix.cloudassistantclient.comment.glide.GlideImageLoader;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpFragment;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends BaseMvpFragment<FunctionModel, FunctionView, FunctionPresenter> implements FunctionView, View.OnClickListener, AdapterView.OnItemClickListener {
    private Banner mBanner;
    private GridView gridview;
    /**
     * Parallel to titles: cell i gets icons[i] and titles[i]. Both arrays must keep the same
     * order, and titles must be at least as long as icons because the loop runs over icons.length.
     */
    private int[] icons = {R.mipmap.icon_order, R.mipmap.icon_yue, R.mipmap.icon_tool, R.mipmap.icon_fankui,    R.mipmap.icon_share, R.mipmap.icon_comploy_push, R.mipmap.icon_yanshi, R.mipmap.icon_probelem,
             R.mipmap.icon_setting, R.mipmap.icon_more};
    /**
     * These strings also act as routing keys: onItemClick matches the tapped cell's text against
     * its case labels, so renaming one here means changing the matching case too. The last cell's
     * title is empty.
     */
    private String[] titles = {"订单",    "竞拍订单", "排行榜", "留言反馈","推荐有奖","招工信息", "新手演示", "常见问题", "设置", ""};
    private int[]picStyPlatform={R.drawable.img_banner1,R.drawable.img_banner2};

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        // The banner request goes out before the grid is built; its reply arrives later through
        // setBanner.
        presenter.getBannerList();
        intView(view);
    }
    private void intView(View view) {
        mBanner=view.findViewById(R.id.banner);
        gridview = (MyGridViewtLY) view.findViewById(R.id.gridviewyj);
        gridview.setOnItemClickListener(this);
        // One FunctionData is made per icon, in array order, so the grid shows 10 cells with the
        // empty-titled one last.
        List<FunctionData> data_list = new ArrayList<FunctionData>();
        for (int i = 0; i < icons.length; i++) {
            FunctionData fd = new FunctionData();
            fd.setIcon(icons[i]);
            fd.setTitle(titles[i]);
            data_list.add(fd);
        }
        gridview.setAdapter(new MyGridAdapter(getActivity(), data_list));
     }
    public void useBanner(final List<BannerInfo.DataDTO.AdverstsDTO>mlist) {
        // Image paths are collected in mlist order, so banner position i maps back to mlist.get(i)
        // in the click handler below.
        List<String>data=new ArrayList<>();
        for (BannerInfo.DataDTO.AdverstsDTO adverstsDTO:mlist){
            data.add(adverstsDTO.getImagePath());
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(data);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //自动轮播
        mBanner.isAutoPlay(true);
        //延时
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only links that start with http, which also covers https, open through an
                // ACTION_VIEW intent. Any other link path shows a toast and launches nothing.
                String url = mlist.get(position).getLinkPath();
                if (url.startsWith("http")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else ToastUtils.disPlayShort(getActivity(),"非法的推广链接");
            }
        });
        //开始轮播
        mBanner.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @Override
    public FunctionModel createModel() {
        return new FunctionModelImpl();
    }
    @Override
    public int setLayoutID() {
        return R.layout.fragment_fucntion;
    }
    @Override
    public FunctionPresenter createPresenter() {
        return new FunctionPresenter();
    }
    @Override
    public FunctionView createView() {
        return this;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routing reads the tapped cell's tv_item text, not its position. The grid order can
        // change without touching the switch as long as the titles stay the same.
        TextView mtv=view.findViewById(R.id.tv_item);
        String title=mtv.getText().toString();
        switch (title){
            case "订单":
                // The order list is opened with the extra type set to "-1".
                startActivity(new Intent(getActivity(), MyOrderActivity.class)
                        .putExtra("type","-1"));
                break;
            case "排行榜":
                startActivity(new Intent(getActivity(), RankingActivity.class));
                break;
            case "口碑":
                ToastUtils.disPlayShort(getActivity(),"暂未开放，敬请期待");
                break;
            case "留言反馈":
                startActivity(new Intent(getActivity(), LeavingMessageActivity.class));
                break;
            case "招工信息":
                startActivity(new Intent(getActivity(), HistoryPushActivity.class));
                break;
            case "推荐有奖":
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case  "新手演示":
                startActivity(new Intent(getActivity(), ShowHowUserActivity.class));
                break;
            // The empty-titled last cell opens no screen; tapping it only shows a toast.
            case  "":
                ToastUtils.disPlayShort(getActivity(),"暂无更多");
                break;
            case  "常见问题":
                startActivity(new Intent(getActivity(), CommonProblemActivity.class));
                break;
            case  "竞拍订单":
                startActivity(new Intent(getActivity(), AuctionOrderActivity.class));
                break;
            case  "设置":
                // Opened for a result with request code 102, so onActivityResult can pick out the
                // settings screen's reply.
                startActivityForResult(new Intent(getActivity(), SetActivity.class),102);
                break;
            default:break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102 with result 100 leads to any action. The cast requires the host
        // activity to be MainActivity; any other host throws ClassCastException.
        super.onActivityResult(requestCode, resultCode, data);
        // 设置页返回 100 表示已退出登录
        if (requestCode==102&&resultCode==100){
            ((MainActivity)getActivity()).OutLogin();
        }
    }
    @Override
    public void ToastMessage(String message) {
    }

    @Override
    public void setBanner(List<BannerInfo.DataDTO.AdverstsDTO> mlist) {
        // Presenter callback: the banner is configured and started only when this list arrives.
        useBanner(mlist);
    }
}
