/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list, filtered by a tab row whose
 * selection is kept in the type field. Each fetch goes through the presenter and returns in
 * GetMyOrderListSuccess, which appends the page to the shared item list and advances pageindex.
 * Any action that changes which orders should show (tab switch, pull-to-refresh, delete, status
 * change, returning from a child screen with result 10) resets pageindex to 1 and clears item
 * before fetching again. Row buttons either change order status through confirm dialogs, open
 * evaluation, complaint or detail screens, or request a bound number and dial it.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.MyOrderAdapter;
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

public class MyOrderActivity extends
        BaseActivity<MyOrderModel, MyOrderView, MyOrderPresenter>
        implements MyOrderView, View.OnClickListener {

    @Override
    public int setLayoutID() {
        return R.layout.activity_my_order;
    }

    /**
     * The list view uses the no_data view as its empty view, so that view shows whenever item is
     * empty.
     */
    private ListView lv_orders;
    /**
     * Backing list shared by the adapter and every handler; rows are looked up by position here,
     * so it must stay in step with what the ListView shows.
     */
    private List<MyOrderListBean.ReturnDataBean.DataBean> item = new ArrayList<>();
    private MyOrderAdapter adapter;
    private XRefreshView xrefreshview;
    /**
     * Next page to request: starts at 1, goes up by one after each successful fetch, and is set
     * back to 1 whenever the list is cleared.
     */
    private int pageindex = 1;
    /**
     * Current status filter sent as "type"; "-1" selects the first tab, and "1" to "3" select tabs
     * two to four.
     */
    private String type = "-1";
    /**
     * Sent with every list request; no shown code changes it.
     */
    private String ordertype = "0";

    /**
     * getIntentData must run before intView, because setHeader reads type to decide which tab
     * starts highlighted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置单独的状态栏颜色
         * **/
        setTopColor(R.color.white);
        getIntentData();
        intView();
        GetMyOrderList();
    }

    /**
     * A caller may open this screen on a given tab by passing a "type" extra; without one the
     * default "-1" is kept.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
    }

    /**
     * Sets up the title, tab header, refresh view and order list. Pull-to-refresh and
     * pull-to-load-more are both enabled, so the user can reload page 1 or fetch the next page.
     */
    private void intView() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(getResources().getString(R.string.order));
        setHeader((RecyclerView) findViewById(R.id.rv_header));
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setSilenceLoadMore(false);
        xrefreshview.setXRefreshViewListener(refreshlistener);
        findViewById(R.id.iv_help).setOnClickListener(this);
        lv_orders = (ListView) findViewById(R.id.lv_orders);
        lv_orders.setEmptyView(findViewById(R.id.no_data));
        // The adapter holds the same item list, so notifyDataSetChanged after changing item is
        // enough to redraw it.
        adapter = new MyOrderAdapter(this, item);
        adapter.setOnButtonClick(buttonClick);
        lv_orders.setAdapter(adapter);
        lv_orders.setOnItemLongClickListener(longlistener);
        lv_orders.setOnItemClickListener(itemClickListener);
    }

    /**
     * Builds a horizontal tab row with one unselected tab per entry of the myorder_type array,
     * then marks the tab that matches type.
     */
    private void setHeader(RecyclerView rv_header) {
        LinearLayoutManager scrollSpeedLinearLayoutManger = new LinearLayoutManager(this);
        scrollSpeedLinearLayoutManger.setOrientation(OrientationHelper.HORIZONTAL);
        rv_header.setLayoutManager(scrollSpeedLinearLayoutManger);
        List<TitleType> list = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.myorder_type);
        for (int i = 0; i < array.length; i++) {
            list.add(new TitleType(array[i], false));
        }
        // Maps the filter to a tab index, e.g. type "2" marks list.get(2), the third tab. Any
        // value other than "-1" to "3" leaves every tab unselected.
        switch (type) {
            case "-1":
                list.get(0).setSelect(true);
                break;
            case "1":
                list.get(1).setSelect(true);
                break;
            case "2":
                list.get(2).setSelect(true);
                break;
            case "3":
                list.get(3).setSelect(true);
                break;
            default:
                break;
        }
        TitleRecycleAdapter adapter = new TitleRecycleAdapter(this, list);
        rv_header.setAdapter(adapter);
        adapter.setItemClickListent(itemClickListent);
    }

    /**
     * Error path for any presenter call: it stops both refresh and load-more animations and hides
     * the progress bar, so no spinner is left running after a failed request.
     */
    @Override
    public void ToastMessage(String msg) { //错误消息处理
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(this, msg);
    }

//*************************************************************************获取订单
    /**
     * 获取订单
     * */

    private void GetMyOrderList() {
        // Request for one page, e.g. on first load pageindex 1 gives "pageindex"="1" together with
        // the current type and ordertype; the user id and user type come from the app-wide user
        // info.
        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        map.put("pageindex", "" + pageindex);
        map.put("type", type);
        map.put("usertype",MyApp.getInstance().getUserInfor().getUserType()+"");
        map.put("ordertype",ordertype);
        presenter.GetMyOrderList(map);
    }

    /**
     * Appends rather than replaces, so load-more works; callers that want a fresh list must clear
     * item first. After page 1 loads, pageindex becomes 2, so the next load-more asks for page 2.
     */
    @Override
    public void GetMyOrderListSuccess(List<MyOrderListBean.ReturnDataBean.DataBean> list) {
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        hintProgressBar();
        item.addAll(list);/**多个值add出来**/
        adapter.notifyDataSetChanged();
        pageindex++;
    }
//**************************************************************************************************************************************删除订单
    private void DeleteOrderInfo(String orderNo) {
        /**
         * 删除订单
         * */
        WarningDialog dialog = new WarningDialog(this);
        // The delete request is sent only when the user confirms the dialog; cancelling sends
        // nothing.
        dialog.showMyDialog("确定删除订单?", new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map<String, String> map = new HashMap<>();
                map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
                map.put("orderNo", orderNo);
                presenter.DeleteOrderInfo(map);
            }
        });
    }

    /**
     * After a delete the list is rebuilt from page 1, because appending a fresh page onto the old
     * rows would show duplicates and could still show the deleted order.
     */
    @Override
    public void DeleteOrderInfoSuccess() {
        hintProgressBar();
        pageindex = 1;
        item.clear();
        adapter.notifyDataSetChanged();
        GetMyOrderList();
    }


    /**
     * The type parameter hides the filter field: it is the new status code sent to the server, and
     * the tab filter is not touched.
     */
    private void UpdateOrderStatus(String msg, String type, final String orderNo) {
        /**
         * 改变订单状态
         * cancel 取消订单
         * set out 确认出发
         * **/
        WarningDialog dialog = new WarningDialog(this);
        dialog.showMyDialog(msg, new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map<String, String> map = new HashMap<>();
                map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
                map.put("usertype", MyApp.getInstance().getUserInfor().getUserType() + "");
                map.put("orderno", orderNo);
                map.put("type", type);
                presenter.UpdateOrderStatus(map);
            }
        });
    }

    /**
     * Hides the progress bar from the update and shows it again for the reload that follows, which
     * ends in GetMyOrderListSuccess or ToastMessage.
     */
    @Override
    public void UpdateOrderStatusSuccess() {
        hintProgressBar();
        pageindex = 1;
        item.clear();
        adapter.notifyDataSetChanged();
        showProgressBar("");
        GetMyOrderList();
    }

//******************************************************************************************************************************综合函数
    @Override
    public MyOrderModel createModel() {
        return new MyOrderModelImp();
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    /**
     * Only the help icon is registered with this listener; it opens the rules screen.
     */
    @Override
    public void onClick(View v){
        switch (v.
                getId()){
            case R.id.iv_help:
                startActivity(new Intent(this, RuleActivity.class));
                break;
        }
    }
//********************************************************************************************************************************刷新

    AdapterView.OnItemLongClickListener longlistener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (item.get(position).getStatus() == 2 || item.get(position).getStatus() == 3) {
                DeleteOrderInfo(item.get(position).getOrderNo());
            }
            return true;
        }
    };
    /**
     * Pull-to-refresh clears the list and starts again at page 1.
     */
    XRefreshView.SimpleXRefreshListener refreshlistener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh() {
            item.clear();
            adapter.notifyDataSetChanged();
            pageindex = 1;
            GetMyOrderList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            GetMyOrderList();
        }
    };
//***********************************************************************************************************************************订单状态选择切换
    private MyBaseRecycleAdapter.ItemClickListent itemClickListent = new MyBaseRecycleAdapter.ItemClickListent() {
        @Override
        public void OnItemClickListent(int position) {
            switch (position) {
                case 0:
                    type = "-1";
                    break;
                case 1:
                    type = "1";
                    break;
                case 2:
                    type = "2";
                    break;
                case 3:
                    type = "3";
                    break;
                default:
                    break;
            }
            pageindex = 1;
            item.clear();
            adapter.notifyDataSetChanged();
            showProgressBar("");
            GetMyOrderList();
        }
    };
//************************************************************************************************************************************电话拨打
    ResultImp imp = new ResultImp<String>() {
        @Override
        public void Result(String json) {
            PhoneBindBean bean = new Gson().fromJson(json, PhoneBindBean.class);
            if (bean.getReturnCode().equals("200")) {
                String subsId = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSubsId();
                String secretNo = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(subsId, secretNo));
                // ACTION_CALL places the call without the dialer confirming it, which is why the
                // PHOTO branch checks the phone permission before any request is made.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri date = Uri.parse("tel:" + secretNo);
                intent.setData(date);
                startActivity(intent);
            } else {
                ToastUtils.disPlayShort(MyOrderActivity.this, bean.getMsg());
            }
            LogUtil.logWrite("Result", "" + json);
        }
    };

//**********************************************************************************************************************************列表按钮点击事件
    MyOrderAdapter.ButtonClick buttonClick = new MyOrderAdapter.ButtonClick() {
        @Override
        public void OnButtonClick(String type, int position) {
            switch (type) {
                case "SET_OUT":
                    // "Set out" sends status code "2" and "Cancel" sends "5", each only after the
                    // user confirms.
                    UpdateOrderStatus("确认出发?", "2", item.get(position).getOrderNo());
                    break;
                case "CANCEL":
                    UpdateOrderStatus("确认取消订单?", "5", item.get(position).getOrderNo());
                    break;
                case "EVALUATE":
                    // Request code 100 is shared with the detail screen, so onActivityResult
                    // handles a return from either screen the same way.
                    startActivityForResult(new Intent(MyOrderActivity.this, EvaluateActivity.class)
                            .putExtra("BillUserID", item.get(position).getBillUserID())
                            .putExtra("orderno", item.get(position).getOrderNo()), 100);
                    break;
                case "COMPLAINT":
                    startActivity(new Intent(MyOrderActivity.this, ComplaintActivity.class)
                            .putExtra("orderno", item.get(position).getOrderNo())
                            .putExtra("puserid", item.get(position).getBillUserID()));
                    break;
                case "PHOTO":
                    /**
                     * 这里注意判断是否权限
                     * **/
                    if (PermissionUtil.CheckPhonePermission(MyOrderActivity.this)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", item.get(position).getContractWay());
                        MyObservable observable = new MyObservable();
                        observable.setMap(map);
                        // Sends the row's contact number to the PhoneBindAXN service and hands the
                        // reply to imp.
                        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                        observable.setResultImp(imp);
                        observable.load();
                    } else {
                        WarningDialog dialog = new WarningDialog(MyOrderActivity.this);
                        dialog.showMyDialog("去设置中打开权限", new WarningDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // Opens the settings page for the app package named here.
                                Uri packageURI = Uri.parse("package:" + "com.selnetix.cloudassistantclient");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Reloads page 1 only when a screen started with request code 100 finishes with result code
     * 10; any other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 10) {
            hintProgressBar();
            pageindex = 1;
            item.clear();
            adapter.notifyDataSetChanged();
            showProgressBar("");
            GetMyOrderList();
        }
    }

    /**
     * Tapping a row opens its detail screen under request code 100, so a result of 10 from there
     * also refreshes this list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startActivityForResult(new Intent(MyOrderActivity.this,OrderDetailActivity.class)
                    .putExtra("orderno",item.get(position).getOrderNo()),100);
        }
    };
}
