/*
 * Shows the current user's auction orders as a paged list, filtered by a horizontal tab bar,
 * refreshed by pulling down and extended by pulling up. GetMyOrderList sends the current page,
 * filter and fixed order type to the presenter. GetMyOrderListSuccess appends the returned rows to
 * the shared item list and advances pageindex. Tab changes, pull refresh, a successful delete or
 * status update, and a matching result from the detail screen each clear item, reset pageindex to
 * 1 and reload. Row buttons either cancel an order after confirmation or request a bound number
 * and dial it, and a long press offers deletion for some statuses.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.AuctionOrderAdapter;
import com.selnetix.cloudassistantclient.MainProject.Adapter.TitleRecycleAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhoneBindBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhonyInforBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.TitleType;
import com.selnetix.cloudassistantclient.MainProject.Model.MyOrderModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.MyOrderModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.MyOrderView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MyOrderPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseRecycleAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.CommentUtil.PermissionUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity acts as its own MyOrderView, because createView returns this, so the presenter's
 * success and message callbacks land in the methods below.
 */
public class AuctionOrderActivity extends BaseActivity<MyOrderModel, MyOrderView, MyOrderPresenter> implements MyOrderView {
    private ListView lv_orders;
    private AuctionOrderAdapter adapter;
    /**
     * The adapter holds this same list instance, so every reload mutates it in place with clear or
     * addAll and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<MyOrderListBean.ReturnDataBean.DataBean> item = new ArrayList<>();
    private XRefreshView xrefreshview;
    /**
     * Holds the next page to request. It starts at 1 and only advances in GetMyOrderListSuccess,
     * so after the first load it is 2 and a pull-up asks for page 2.
     */
    private int pageindex = 1;
    /**
     * Holds the filter sent with each request. Its initial "-1" matches tab 0, which setHeader
     * preselects.
     */
    private String type = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // The first load runs after intView because its callbacks use xrefreshview and the
        // adapter.
        GetMyOrderList();
    }

    private void intView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.userinfor_title)[3]);
        setHeader((RecyclerView) findViewById(R.id.rv_header));

        lv_orders = ((ListView) findViewById(R.id.lv_orders));
        adapter = new AuctionOrderAdapter(this, item);
        lv_orders.setAdapter(adapter);
        //子项的点击事件
        lv_orders.setOnItemClickListener(itemLick);
        //自定义的刷新View
        xrefreshview = ((XRefreshView) findViewById(R.id.xrefreshview));
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        // Load-more is not silent, so pulling up shows the refresh view's footer while the next
        // page loads.
        xrefreshview.setSilenceLoadMore(false);
        xrefreshview.setXRefreshViewListener(refreshlistener);
        //空值的View
        lv_orders.setEmptyView(findViewById(R.id.no_data));
        //Button点击事件
        adapter.setOnButtonClick(buttonClick);
        lv_orders.setOnItemLongClickListener(longlistener);

    }

    private void setHeader(RecyclerView rv_header) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_header.setLayoutManager(layoutManager);
        List<TitleType> list = new ArrayList<>();

        String[] titles = getResources().getStringArray(R.array.auction);
        for (int i = 0; i < titles.length; i++) {
            list.add(new TitleType(titles[i], false));
        }
        // Tab 0 is marked selected to agree with the default type "-1". This assumes the auction
        // array is not empty.
        list.get(0).setSelect(true);

        TitleRecycleAdapter adapter = new TitleRecycleAdapter(this, list);
        rv_header.setAdapter(adapter);
        adapter.setItemClickListent(itemClickListent);

    }

    @Override
    public MyOrderModel createModel() {
        return new MyOrderModelImp();
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    public MyOrderView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_auction_order;
    }

    @Override
    public void ToastMessage(String message) {
        // This is the failure/message path. It stops the progress bar and both refresh animations
        // just as the success path does. pageindex is not advanced, so the next load-more retries
        // the same page.
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(this, message);
    }

    private void GetMyOrderList() {
        Map map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        // All request values are sent as strings, so the int page is concatenated onto "".
        map.put("pageindex", "" + pageindex);
        map.put("type", type);
        map.put("usertype", "" + MyApp.getInstance().getUserInfor().getUserType());
        // The order type is fixed at "1" for every list request from this screen.
        map.put("ordertype", "1");
        presenter.GetMyOrderList(map);
    }

    @Override
    public void GetMyOrderListSuccess(List<MyOrderListBean.ReturnDataBean.DataBean> returnData) {
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        // Rows are appended, so paths that start over must clear item first. An empty page still
        // advances pageindex.
        item.addAll(returnData);
        adapter.notifyDataSetChanged();
        pageindex++;
    }

    private MyBaseRecycleAdapter.ItemClickListent itemClickListent = new MyBaseRecycleAdapter.ItemClickListent() {
        @Override
        public void OnItemClickListent(int position) {
            // Maps the tab position to a filter value, for example tapping tab 2 sets type "4".
            // Any other position keeps the previous type but still reloads.
            switch (position) {
                case 0:
                    type = "-1";
                    break;
                case 1:
                    type = "1";
                    break;
                case 2:
                    type = "4";
                    break;
                case 3:
                    type = "5";
                    break;
                case 4:
                    type = "3";
                    break;
            }
            // Clearing the list and resetting to page 1 before reloading stops rows from the old
            // filter mixing with the new one.
            item.clear();
            adapter.notifyDataSetChanged();
            pageindex = 1;
            GetMyOrderList();


        }
    };

    //子项的点击事件
    AdapterView.OnItemClickListener itemLick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Request code 100 is what onActivityResult checks for. The current filter and the
            // tapped row's order number go to the detail screen.
            startActivityForResult(new Intent(AuctionOrderActivity.this, AuctionOrderDetailActivity.class).
                    putExtra("type", type).putExtra("orderno", item.get(i).getOrderNo()), 100);
        }
    };
    /**
     * Handles the PhoneBindAXN response. When returnCode is "200", it reads subsId and secretNo
     * from the first entry of the nested lists, stores them app-wide, and dials secretNo directly
     * with ACTION_CALL. Any other code shows the server message.
     */
    ResultImp imp = new ResultImp<String>() {
        @Override
        public void Result(String data) {
            PhoneBindBean bean = new Gson().fromJson(data, PhoneBindBean.class);
            if (bean.getReturnCode().equals("200")) {
                String subsId = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSubsId();
                String secretNo = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(subsId,secretNo));
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data1 = Uri.parse("tel:" + secretNo);
                intent.setData(data1);
                startActivity(intent);
            } else {
                ToastUtils.disPlayShort(AuctionOrderActivity.this, bean.getMsg());
            }
            // The raw response is logged in both branches.
            LogUtil.logWrite("Result", data + "");
        }
    };
    AuctionOrderAdapter.ButtonClick buttonClick = new AuctionOrderAdapter.ButtonClick() {
        @Override
        public void OnButtonClick(String tag, int position) {
            // Only the "CANCEL" and "PHOTO" tags are handled, and any other tag does nothing.
            switch (tag) {
                case "CANCEL":
                    // Asks for confirmation, then sends status value "5" for this row's order
                    // through UpdateOrderStatus.
                    UpdateOrderStatus("确认取消订单?", "5", item.get(position).getOrderNo());
                    break;
                case "PHOTO":
                    // The phone permission is checked before the bind request, because the
                    // response handler dials with ACTION_CALL straight away.
                    if (PermissionUtil.CheckPhonePermission(AuctionOrderActivity.this)) {
                        Map map = new HashMap<>();
                        // The row's contact value is sent as the "phone" parameter to the bind
                        // service.
                        map.put("phone", item.get(position).getContractWay());
                        MyObservable observable = new MyObservable();
                        observable.setMap(map);
                        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                        observable.setResultImp(imp);
                        observable.load();
                    } else {

                        // Without the permission, confirming the dialog opens this app's details
                        // page in the system settings so the user can grant it.
                        new WarningDialog(AuctionOrderActivity.this).showMyDialog("去设置中打开权限", new WarningDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                                Uri packageURI = Uri.parse("package:com.selnetix.cloudassistantclient");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
        }
    };
    XRefreshView.SimpleXRefreshListener refreshlistener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-down refresh does the same reset as a tab change: empty the list, go back to
            // page 1, reload.
            item.clear();
            adapter.notifyDataSetChanged();
            pageindex = 1;
            GetMyOrderList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Pull-up loads the page held in pageindex without clearing, so its rows are appended
            // after the existing ones.
            GetMyOrderList();
        }
    };

    AdapterView.OnItemLongClickListener longlistener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Only orders with status 2 or 3 offer deletion. Returning true consumes the long
            // press, so the item click listener does not fire as well.
            if (item.get(arg2).getStatus() == 2 || item.get(arg2).getStatus() == 3) {
                DeleteOrderInfo(item.get(arg2).getOrderNo());
            }
            return true;
        }
    };

    private void DeleteOrderInfo(String orderNo) {
        new WarningDialog(this).showMyDialog("确定删除订单?", new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // The progress bar appears only once the user confirms. DeleteOrderInfoSuccess or
                // ToastMessage hides it.
                showProgressBar("");
                Map map = new HashMap<>();
                map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
                map.put("orderNo", orderNo);
                presenter.DeleteOrderInfo(map);
            }
        });


    }

    /**
     * After a delete, the list restarts from page 1. Unlike UpdateOrderStatusSuccess, it does not
     * show the progress bar again for the reload.
     */
    @Override
    public void DeleteOrderInfoSuccess() {
        hintProgressBar();
        pageindex = 1;
        item.clear();
        adapter.notifyDataSetChanged();
        GetMyOrderList();
    }

    @Override
    public void UpdateOrderStatusSuccess() {
        hintProgressBar();
        pageindex = 1;
        item.clear();
        adapter.notifyDataSetChanged();
        // The progress bar is shown again for the reload, and GetMyOrderListSuccess or
        // ToastMessage hides it.
        showProgressBar("");
        GetMyOrderList();
    }

    /**
     * The type parameter shadows the type field, so a status update never changes the list filter.
     */
    private void UpdateOrderStatus(String message, String type, String orderNo) {
        new WarningDialog(this).showMyDialog(message, new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map map = new HashMap<>();
                map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
                map.put("usertype", "" + MyApp.getInstance().getUserInfor().getUserType());
                map.put("orderno", orderNo);
                map.put("type", type);
                presenter.UpdateOrderStatus(map);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screen started with code 100 that reports result code 10
        // triggers a reload from page 1. Any other result leaves the list unchanged.
        if (requestCode == 100 && resultCode == 10) {
            pageindex=1;
            item.clear();
            adapter.notifyDataSetChanged();
            showProgressBar("");
            GetMyOrderList();
        }

    }
}
