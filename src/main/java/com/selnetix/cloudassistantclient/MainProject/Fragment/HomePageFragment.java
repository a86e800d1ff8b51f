/*
 * Home-page fragment that lists open orders page by page for the located city and lets the user
 * call an order's contact through a bound number, take an order, or bid on an auction order. On
 * startup it reads the install trace, wires the views, then asks the presenter for the device
 * location. setCurrentLocationCity stores the location and calls Refresh, which clears `item`,
 * resets pageindex to 1 and calls GetWillOrderList; GetWillOrderListSuccess appends each returned
 * page to `item`, the same list the HomePageAdapter displays. The filter and sort fields (type,
 * price, time, district, work names, timeorder, priceorder) are shared state that every list
 * request reads, so they must be set before a reload starts. Most user actions first check for a
 * logged-in user; without one they open LoginActivity and finish the host activity.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.AuctionDialog;
import com.selnetix.cloudassistantclient.CustomDialog.ListDialog;
import com.selnetix.cloudassistantclient.CustomDialog.ShowPopList;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MyOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SearchCityActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.TakeOrderDetailActivity;
import com.selnetix.cloudassistantclient.MainProject.Adapter.HomePageAdapter;
import com.selnetix.cloudassistantclient.MainProject.Adapter.TitleRecycleAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhoneBindBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhonyInforBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.TitleType;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.HomePageModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.HomePageModelImpl;
import com.selnetix.cloudassistantclient.MainProject.MyView.HomePageView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.HomePagePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Activity.LoginActivity;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseRecycleAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.CommentUtil.PermissionUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpFragment;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseMvpFragment<HomePageModel, HomePageView, HomePagePresenter> implements HomePageView, View.OnClickListener {

    private TextView tv_title;
    private HomePageAdapter adapter;
    /**
     * Backing list shared by reference with HomePageAdapter (see intView), so every change is made
     * in place (clear/addAll/sort) and followed by notifyDataSetChanged; the row index i that
     * click callbacks receive indexes into this list.
     */
    private List<WillOrderListBean.ReturnDataBean.DataBean> item = new ArrayList<>();
    private CheckBox cb_price;
    private CheckBox cb_time;
    private CheckBox cb_distance;
    private RecyclerView rv_header;

    private TitleRecycleAdapter recycleadapter;
    private View view_bg;
    private View ic_screen;
    private CheckBox cb_screen;

    /**
     * Order category sent as "type": "0" to "3", set by the tab click handler and reset to "0"
     * whenever setHeader rebuilds the tabs.
     */
    private String type = "0";
    /**
     * Defaults restored each time the filter panel opens; the apply button then overwrites them
     * with the raw EditText text, which may be empty.
     */
    private String minPrice = "0";
    private String maxPrice = "9999999";
    /**
     * Dates in yyyy-MM-dd form from the picker; GetWillOrderList appends " 00:00:00" to the start
     * and " 23:59:59" to the end so both end days are fully included, and sends "" when unset.
     */
    private String minTime = "";
    private String maxTime = "";
    /**
     * Filled from tv_addr's hint rather than its text, because the text carries trailing padding
     * spaces and the "all" choice leaves the hint empty.
     */
    private String district = "";
    /**
     * Work filters are sent as the displayed category names; the matching IDs live in the
     * TextViews' hints and are only used to request subcategories.
     */
    private String smallWork = "";
    private String bigWork = "";
    private XRefreshView xrefreshview;
    /**
     * Server-side sort flags: "" after pull-to-refresh, "1" when the matching checkbox is checked,
     * "0" when unchecked.
     */
    private String timeorder = "";
    private String priceorder = "";
    /**
     * Null until the first successful location callback; while null, list requests are skipped.
     */
    private AMapLocation aMapLocation;
    /**
     * One-based page number; requests use a page size of 10, load-more increments it and every
     * reload resets it to 1.
     */
    private int pageindex = 1;
    private View rl_price;
    private EditText ed_min_price;
    private EditText ed_max_price;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_addr;
    private TextView tv_smallwork;
    private TextView tv_bigwork;
    private TextView tv_interval;
    private ListDialog listDialog;


    /**
     * Tab model for the header row; the tab click handler maps these exact names to type codes, so
     * the names here and in its switch must stay identical.
     */
    final List<TitleType> titletypes = new ArrayList<>();

    /**
     * Row button callback from the adapter: the string selects the action and i is the row index
     * into `item`; the cases match the tags with their trailing space exactly.
     */
    HomePageAdapter.ButtonClick buttonClick = new HomePageAdapter.ButtonClick() {
        @Override
        public void OnButtonClick(String string, int i) {
            if (MyApp.getInstance().getUserInfor() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                return;
            }
            switch (string) {
                // Call flow: after confirmation, if the call permission is granted the order's
                // contact is posted to PhoneBindAXN and `imp` dials the number it returns;
                // otherwise the user is sent to this app's settings page and the activity
                // finishes.
                case "PHONE ":
                    new WarningDialog(getActivity()).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            if (PermissionUtil.CheckPhonePermission((MainActivity) getActivity())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("phone", item.get(i).getContractWay());
                                MyObservable observable = new MyObservable();
                                observable.setMap(map);
                                observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                                observable.setResultImp(imp);
                                observable.load();
                            } else {
                                new WarningDialog(getActivity()).showMyDialog("去设置中打开权限", new WarningDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        Uri packageURI = Uri.parse("package:com.selnetix.cloudassistantclient");
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                            }


                        }
                    });
                    break;
                case "ORDER ":
                    // Checks run in this order and the first failure stops with a toast:
                    // blacklist, certification state 0, certification state 2, then identity
                    // against order type.
                    if (MyApp.getInstance().getUserInfor().getInBlackList() == 1) {
                        ToastUtils.disPlayShort(getActivity(), "该账号已进人黑名单");
                        return;
                    }
                    if (MyApp.getInstance().getUserInfor().getIsCertification() == 0) {
                        ToastUtils.disPlayShort(getActivity(), "您的账号未认证，请先完善个人资料");
                        return;
                    }
                    if (MyApp.getInstance().getUserInfor().getIsCertification() == 2) {
                        ToastUtils.disPlayShort(getActivity(), "您的账号未通过认证，请先完善个人资料");
                        return;
                    }
                    // Worked cases: identity 0 may take types "0" and "1" only, identity 1 may
                    // take type "3" only; any other identity skips the type check.
                    if (MyApp.getInstance().getUserInfor().getUserIdentity() == 0) {
                        if (item.get(i).getType().equals("2") || item.get(i).getType().equals("3")) {
                            ToastUtils.disPlayShort(getActivity(), "该账号身份不能接此类订单");
                            return;
                        }
                    }
                    if (MyApp.getInstance().getUserInfor().getUserIdentity() == 1) {
                        if (item.get(i).getType().equals("0") || item.get(i).getType().equals("1") || item.get(i).getType().equals("2")) {
                            ToastUtils.disPlayShort(getActivity(), "该账号身份不能接此类订单");
                            return;
                        }
                    }
                    // Auction orders collect a bidder count and fee from AuctionDialog and send
                    // them with the order number and the ordering user's ID; every other type just
                    // confirms and takes the order.
                    if (item.get(i).getType().equals("3")) {//如果是拍卖
                        new AuctionDialog(getActivity()).showMyInputDialog(new AuctionDialog.SubmitListener() {
                            @Override
                            public void onSubmitClick(String auctionpeople, String price) {
                                gongrenAuction(item.get(i).getOrderNo(), item.get(i).getBillUserID(), auctionpeople, price);
                            }
                        });
                    } else {
                        new WarningDialog(getActivity()).showMyDialog("确定接该订单?", new WarningDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                                UpdateOrderStatus(item.get(i).getOrderNo());
                            }
                        });
                    }
                    break;
            }

        }
    };
    /**
     * Handles the PhoneBindAXN response: on return code "200" it stores the subsId and secretNo in
     * MyApp and places the call to secretNo, so the dialled number is the bound one returned by
     * the server, not the order's listed contact.
     */
    ResultImp imp = new ResultImp<String>() {
        @Override
        public void Result(String result) {
            PhoneBindBean bean = new Gson().fromJson(result, PhoneBindBean.class);

            if (bean.getReturnCode().equals("200")) {
                // Takes the first entry of returnData and then the first entry of its data list.
                String subsId = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSubsId();
                String secretNo = bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(subsId, secretNo));
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + secretNo));
                getActivity().startActivity(intent);
            } else {
                ToastUtils.disPlayShort(getActivity(), bean.getMsg());
            }
            LogUtil.logWrite("Result", result + "");
        }
    };

    /**
     * The fragment is its own MVP view, so every presenter callback below runs on this instance.
     */
    @Override
    public HomePageView createView() {
        return this;
    }


    @Override
    public void onCreateView(View rootview, Bundle savedInstanceState) {

        // The install-trace lookup returns through a listener, so it does not delay view setup;
        // intView must run before intData because the location result reloads the list through the
        // adapter and views created there.
        getShareInfo();
        intView(rootview);
        intData();
    }

    /**
     * Keeps only the first key/value pair of the install parameters: for
     * "userId=user1234&key2=value2" SHARE_USERID becomes "user1234"; any other first key, or no
     * parameters, clears it, and a null appData leaves it unchanged.
     */
    private void getShareInfo() {
        /**
         * getInstallTrace
         * 获取安装来源。
         * 如果获取到安装来源, 会在 ShareTraceInstallListener 中返回 appData 参数。
         */
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                if (appData != null) {
                    final String paramsData = appData.getParamsData();

                        /* paramsData 格式 userId=user1234&key2=value2&key2=value2  */
                    if (paramsData != null) {//如果有该参数
                        String[] data = paramsData.split("&");
                        String[] data0 = data[0].split("=");

                        if (data0[0].equals("userId")) {
                            Constants.SHARE_USERID = data0[1];
                        } else {
                            Constants.SHARE_USERID = "";
                        }
                    } else {
                        Constants.SHARE_USERID = "";
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // An error clears the shared user ID and shows the SDK's code and message in a
                // long toast.
                Constants.SHARE_USERID = "";

                ToastUtils.disPlayLong(getContext(), "Get install trace info error. code=" + errorCode + ",msg=" + message);
            }
        });
    }


    private void intView(View rootview) {
        setMessage(rootview);
        view_bg = rootview.findViewById(R.id.view_bg);
        ic_screen = rootview.findViewById(R.id.ic_screen);
        // Top padding equal to the status bar height keeps the title row below the status bar.
        rootview.findViewById(R.id.ll_title_header).setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
        tv_title = (TextView) rootview.findViewById(R.id.tv_title);
        tv_title.setText("");
        rootview.findViewById(R.id.ll_title).setOnClickListener(this);
        view_bg.setOnClickListener(this);
        rv_header = (RecyclerView) rootview.findViewById(R.id.rv_header);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_header.setLayoutManager(manager);
        // Builds the four category tabs with the first one selected.
        setHeader();

        cb_price = (CheckBox) rootview.findViewById(R.id.cb_price);
        cb_time = (CheckBox) rootview.findViewById(R.id.cb_time);
        cb_distance = (CheckBox) rootview.findViewById(R.id.cb_distance);
        cb_screen = (CheckBox) rootview.findViewById(R.id.cb_screen);
        // All four checkboxes share one listener that dispatches on the view ID.
        cb_screen.setOnCheckedChangeListener(checkedChangeListener);
        cb_distance.setOnCheckedChangeListener(checkedChangeListener);
        cb_time.setOnCheckedChangeListener(checkedChangeListener);
        cb_price.setOnCheckedChangeListener(checkedChangeListener);

        cb_price = (CheckBox) rootview.findViewById(R.id.cb_price);
        ListView lv_orders = (ListView) rootview.findViewById(R.id.lv_orders);
        // The adapter keeps this `item` reference; row buttons report back through buttonClick.
        adapter = new HomePageAdapter(getActivity(), item);
        adapter.setOnButtonClick(buttonClick);
        lv_orders.setAdapter(adapter);
        lv_orders.setOnItemClickListener(itemLick);

        xrefreshview = rootview.findViewById(R.id.xrefreshview);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setSilenceLoadMore(false);
        // The empty view doubles as a retry button: clicking no_data goes through onClick into
        // Refresh.
        lv_orders.setEmptyView(rootview.findViewById(R.id.no_data));
        rootview.findViewById(R.id.no_data).setOnClickListener(this);
        xrefreshview.setXRefreshViewListener(refreshlistener);
        // One ListDialog instance serves both work-category pickers.
        listDialog = new ListDialog(getActivity());
        rl_price = rootview.findViewById(R.id.rl_price);
        ed_min_price = rootview.findViewById(R.id.ed_min_price);
        ed_max_price = rootview.findViewById(R.id.ed_max_price);
        tv_start_time = rootview.findViewById(R.id.tv_start_time);
        tv_end_time = rootview.findViewById(R.id.tv_end_time);
        tv_addr = rootview.findViewById(R.id.tv_addr);
        tv_smallwork = rootview.findViewById(R.id.tv_smallwork);
        tv_bigwork = rootview.findViewById(R.id.tv_bigwork);
        tv_interval = rootview.findViewById(R.id.tv_interval);

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        tv_smallwork.setOnClickListener(this);
        tv_bigwork.setOnClickListener(this);
        tv_interval.setOnClickListener(this);
    }

    /**
     * Starts the location lookup; the first list load happens only in the success callback,
     * setCurrentLocationCity.
     */
    private void intData() {


        adapter.notifyDataSetChanged();
        presenter.getCurrentLocationLatLng(getActivity());
    }

    /**
     * Requests the user's ordering count (page 1, every type flag "0"); it reads the user ID
     * directly, so callers only invoke it for a logged-in user, and the result arrives in
     * GetMyOrderingCountSuccess.
     */
    private void getOderingCount() {
        Map<String, String> map = new HashMap<>();

        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        map.put("pageindex", "1");
        map.put("type", "0");
        map.put("usertype", "0");
        map.put("ordertype", "0");
        presenter.getOderingCount(map);
    }

    /**
     * Clears the list before checking for a location, so with no location the screen shows the
     * empty view plus a toast instead of stale rows.
     */
    private void Refresh() {
        item.clear();
        adapter.notifyDataSetChanged();
        pageindex = 1;
        if (aMapLocation == null) {
            ToastUtils.disPlayShort(getActivity(), "定位失败");
            return;
        }
        GetWillOrderList();
    }

    /**
     * Public reset: back to the first tab (type "0"), filter panel closed, page 1 reloaded; other
     * filter fields keep their values, and with no location the reload returns silently.
     */
    public void setHeaderRe() {
        setHeader();
        cb_screen.setChecked(false);
        pageindex = 1;
        item.clear();
        adapter.notifyDataSetChanged();
        GetWillOrderList();
    }


    /**
     * Each call builds a new tab adapter, dropping any previous selection, and resets type to "0"
     * to match the preselected first tab.
     */
    public void setHeader() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_header.setLayoutManager(manager);
        titletypes.clear();
        type = "0";
        titletypes.add(new TitleType("个人订单", true));
        titletypes.add(new TitleType("特殊工种订单", false));
        titletypes.add(new TitleType("班组订单", false));
        titletypes.add(new TitleType("竞拍订单", false));

        recycleadapter = new TitleRecycleAdapter(getActivity(), titletypes);
        rv_header.setAdapter(recycleadapter);

        recycleadapter.setItemClickListent(itemClickListent);


    }


    /**
     * Presenter error path: stops the progress dialog and both refresh animations so the list does
     * not stay spinning, then shows the message.
     */
    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(getActivity(), msg);

    }

    @Override
    public HomePageModel createModel() {
        return new HomePageModelImpl();
    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_home_page;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Unchecking the filter box fires checkedChangeListener, which hides the filter panel and
        // its background.
        cb_screen.setChecked(false);
    }


    @Override
    public void onClick(View v) {
        // Login gate shared by every view routed to this handler.
        if (MyApp.getInstance().getUserInfor() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_title:
                Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.no_data:
                showProgressBar("", getActivity());
                Refresh();
                break;
            case R.id.tv_interval:
                // Applies the filter panel: copies each input into the request fields, closes the
                // panel and reloads from page 1.
                minPrice = ed_min_price.getText().toString();
                maxPrice = ed_max_price.getText().toString();
                minTime = tv_start_time.getText().toString();
                maxTime = tv_end_time.getText().toString();
                smallWork = tv_smallwork.getText().toString();
                bigWork = tv_bigwork.getText().toString();
                // An untouched address field gives an empty district; a picked one uses the hint,
                // which is empty for the "all" entry and otherwise holds the unpadded district
                // name.
                if (tv_addr.getText().toString().equals("")) {
                    district = "";
                } else {
                    district = tv_addr.getHint().toString();
                }
                cb_screen.setChecked(false);
                Refresh();
                break;
            case R.id.tv_start_time:
                setTime("开始时间", tv_start_time);
                break;
            case R.id.tv_end_time:
                setTime("结束时间", tv_end_time);
                break;
            case R.id.tv_addr:
                // The list is "all" followed by the districts stored in MyApp's city map under the
                // title's exact city text; the picked text is padded with spaces and the hint
                // holds the bare value.
                final List<String> citys = new ArrayList<>();
                citys.add("全部");
                citys.addAll(MyApp.getInstance().getCityMap().get(tv_title.getText().toString()));//本地获取地点
                ShowPopList popList = new ShowPopList(getActivity(), tv_addr);
                popList.setListent(new ShowPopList.DialogListent() {
                    @Override
                    public void ListItemClick(int i) {
                        tv_addr.setText(citys.get(i) + "      ");
                        if (i == 0) {
                            tv_addr.setHint("");
                        } else {
                            tv_addr.setHint(citys.get(i));
                        }
                    }
                });
                popList.show(citys);
                break;
            case R.id.tv_smallwork:
                // Subcategories need a chosen main category, whose ID sits in tv_bigwork's hint
                // and is sent as the parent ID with type "2".
                if (tv_bigwork.getText().toString().equals("")) {
                    ToastUtils.disPlayShort(getActivity(), "请选择工种大类");
                    return;
                }
                GetWorkType(tv_bigwork.getHint().toString(), "2");
                break;
            case R.id.tv_bigwork:
                // Main categories use an empty parent ID and type "1"; the empty parent ID is what
                // GetWorkTypeSuccess checks to pick the main-category dialog.
                GetWorkType("", "1");
                break;


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 carrying an "address" extra changes the city; the title text is what
        // list requests send as city0.
        if (requestCode == 100 && resultCode == 10 && data.hasExtra("address")) {
            String addr = data.getStringExtra("address");
            tv_title.setText(addr);
            Refresh();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Storing the location unblocks list requests; the city name goes into the title, page 1
     * loads, and for a logged-in user the ordering count is checked as well.
     */
    @Override
    public void setCurrentLocationCity(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

        MyApp.getInstance().setCurrentPosition(latLng);

        tv_title.setText(aMapLocation.getCity());
        Refresh();

        if (MyApp.getInstance().getUserInfor() != null) {
            getOderingCount();
        }
    }

    /**
     * Acts only when the map permission is missing, offering this app's settings page; in every
     * case aMapLocation stays null, so the list does not load.
     */
    @Override
    public void getCurrentLocationCityFail() {
        if (!PermissionUtil.CheckMapPermission((MainActivity) getActivity())) {
            new WarningDialog(getActivity()).showMyDialog("去设置中打开权限,并重新登录", new WarningDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    Uri packageURI = Uri.parse("package:com.selnetix.cloudassistantclient");
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }

    }


    /**
     * 获取工种列表
     *
     * @param id
     * @param type
     */

    private void GetWorkType(String id, String type) {
        // Location keys are sent empty; only type and parent ID vary between the two category
        // requests.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);// type	1：大类 2：小类	    0
        map.put("parentid", id);// parentid	父ID	    0
        map.put("province", "");// province	省	        0
        map.put("city", "");// city	        城市	    0
        map.put("distinct", "");//distinct	地区	    0
        presenter.GetWorkType(map);
    }

    @Override
    public void GetWorkTypeSuccess(final List<GetWorkTypeBean.ReturnDataBean.DataBean> data, final String parentId) {
        // An empty result shows a toast and opens no dialog.
        if (data.size() == 0) {
            ToastUtils.disPlayShort(getActivity(), "没有相关数据");
            return;
        }
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getWorkName();
        }
        // Worked case: choosing index 2 in the main dialog shows data[2]'s name in tv_bigwork and
        // stores its ID in the hint; the subcategory is cleared because it belonged to the
        // previous parent.
        if (parentId.equals("")) {
            listDialog.showMyInputDialog("工种大类", items, new ListDialog.SubmitListener() {
                @Override
                public void onSubmitClick(String bean) {

                    int i = Integer.parseInt(bean);
                    tv_bigwork.setText(data.get(i).getWorkName());
                    tv_bigwork.setHint("" + data.get(i).getID());
                    tv_smallwork.setText("");
                    tv_smallwork.setHint("");


                }
            });
        } else {
            listDialog.showMyInputDialog("工种小类", items, new ListDialog.SubmitListener() {
                @Override
                public void onSubmitClick(String bean) {
                    int i = Integer.parseInt(bean);
                    tv_smallwork.setText(data.get(i).getWorkName());
                    tv_smallwork.setHint("" + data.get(i).getID());

                }
            });
        }


    }

    /**
     * Takes the order for the logged-in user (type "1"); success comes back through
     * UpdateOrderStatusSuccess.
     */
    private void UpdateOrderStatus(String orderNo) {
        showProgressBar("", getActivity());

        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());// userid	帮帮userid	0
        map.put("usertype", MyApp.getInstance().getUserInfor().getUserType()+"");// usertype	0匿名用户 1实名用户	 0
        map.put("orderno", orderNo);// orderno	订单编号	0
        map.put("type", "1");//type	操作类型；1接单(需求订单)	  0

        presenter.UpdateOrderStatus(map);
    }

    @Override
    public void UpdateOrderStatusSuccess() {
        getOderingCount();
        hintProgressBar();
        Refresh();
    }


    /**
     * Sends the bid with the bidder count and fee exactly as typed in AuctionDialog; location keys
     * stay empty.
     */
    private void gongrenAuction(String orderNo, String orderUserId, String bidNumber, String payMoney) {
        showProgressBar("", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());// userID	接单自己userid	0
        map.put("puserID", orderUserId);// puserID	下单帮帮userid	 0
        map.put("orderno", orderNo);// orderno	订单编号	0
        map.put("peopleNum", bidNumber);// peopleNum	竞拍人数	  0
        map.put("payMoney", payMoney);// payMoney	缴纳手续费	  0
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");


        presenter.gongrenAuction(map);

    }

    @Override
    public void gongrenAuctionSuccess() {
        hintProgressBar();
        Refresh();
    }

    /**
     * A nonzero count opens MyOrderActivity with type "1"; zero leaves the user on this page.
     */
    @Override
    public void GetMyOrderingCountSuccess(int count) {
        if (count != 0) {
            startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "1"));
        }
    }


    /**
     * Builds one page request from the shared filter state; returns silently with no location, so
     * callers that want a toast check first.
     */
    private void GetWillOrderList() {
        if (aMapLocation == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // Anonymous users are sent identity "0".
        map.put("identity", MyApp.getInstance().getUserInfor() == null ? "0" : MyApp.getInstance().getUserInfor().getUserIdentity() + "");
        map.put("longitude", aMapLocation.getLongitude() + "");// longitude	经度（接单人经度）	0
        map.put("latitude", aMapLocation.getLatitude() + "");// latitude	纬度（接单人纬度）	0
        map.put("minPrice", minPrice + "");// minPrice	最小价格（不是必填）	0
        map.put("maxPrice", maxPrice + "");//maxPrice	最大价格  （不是必填）	0
        map.put("minTime", minTime.equals("") ? "" : minTime + " 00:00:00");// minTime	起始时间   （不是必填）	0
        map.put("maxTime", maxTime.equals("") ? "" : maxTime + " 23:59:59");// maxTime	结束时间	（不是必填）
        map.put("province0", "");//province0	打标省	    2
        map.put("city0", tv_title.getText().toString());// city0	城市	    2
        map.put("district", district);// district	地区	    1
        map.put("bigWork", bigWork);//   大类工种名称
        map.put("smallWork", smallWork);//   小类工种名称
        map.put("pagesize", 10 + "");// pagesize	页显示数
        map.put("pageindex", pageindex + "");// pageindex	页索引
        map.put("province", "");// province	省	        0
        map.put("city", "");        //city	        城市	    0
        map.put("district1", "");//district1	        地区	    0
        map.put("timeorder", timeorder);
        map.put("priceorder", priceorder);
        presenter.GetWillOrderList(map);
    }

    /**
     * Appends in both refresh and load-more modes: a refresh has already cleared `item`, so the
     * result replaces the list, while load-more extends it.
     */
    @Override
    public void GetWillOrderListSuccess(List<WillOrderListBean.ReturnDataBean.DataBean> bean) {
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();

        item.addAll(bean);
        adapter.notifyDataSetChanged();


    }

    /**
     * Pull-to-refresh drops both server sort flags and resets the three sort icons to the neutral
     * drawable; the checkboxes' checked states are left as they are.
     */
    XRefreshView.SimpleXRefreshListener refreshlistener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
            timeorder = "";
            priceorder = "";
            Drawable dra = getResources().getDrawable(R.mipmap.check_middle);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            cb_distance.setCompoundDrawables(null, null, dra, null);
            cb_time.setCompoundDrawables(null, null, dra, null);
            cb_price.setCompoundDrawables(null, null, dra, null);
            showProgressBar("", getActivity());
            Refresh();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            //加载更多

            pageindex++;
            if (aMapLocation == null) {
                ToastUtils.disPlayShort(getActivity(), "定位失败");
                return;
            }

            GetWillOrderList();
        }
    };

    /**
     * Opens the order detail for the tapped row's order number, after the login gate.
     */
    AdapterView.OnItemClickListener itemLick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (MyApp.getInstance().getUserInfor() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                return;
            }
            startActivity(new Intent(getActivity(), TakeOrderDetailActivity.class).putExtra("orderno", item.get(i).getOrderNo()));
        }
    };

    /**
     * Sorts the list in place by distance and returns the same object: descending when checked,
     * ascending otherwise, e.g. distances 3, 1, 2 become 3, 2, 1 checked or 1, 2, 3 unchecked.
     */
    private List<WillOrderListBean.ReturnDataBean.DataBean> sort(List<WillOrderListBean.ReturnDataBean.DataBean> list, final boolean isChecked) {
        Collections.sort(list, new Comparator<WillOrderListBean.ReturnDataBean.DataBean>() {
            @Override
            public int compare(WillOrderListBean.ReturnDataBean.DataBean o1, WillOrderListBean.ReturnDataBean.DataBean o2) {
                if (isChecked) {
                    return Double.compare(o2.getDistance(), o1.getDistance());
                } else {
                    return Double.compare(o1.getDistance(), o2.getDistance());
                }
            }
        });
        return list;
    }

    /**
     * Every change gives the toggled checkbox the small_big icon, replacing the neutral icon set
     * by pull-to-refresh.
     */
    CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            Drawable dra = getResources().getDrawable(R.drawable.small_big);

            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());

            compoundButton.setCompoundDrawables(null, null, dra, null);

            switch (compoundButton.getId()) {
                case R.id.cb_screen:
                    // Opening the panel clears its inputs and resets every filter field to its
                    // default, so a filter stays applied only until the panel is opened again.
                    if (b) {
                        ed_min_price.setText("");
                        ed_max_price.setText("");
                        tv_start_time.setText("");
                        tv_end_time.setText("");
                        tv_addr.setText("");
                        tv_smallwork.setText("");
                        tv_smallwork.setHint("工种小类");
                        tv_bigwork.setText("");
                        tv_bigwork.setHint("工种大类");
                        minPrice = "0";
                        maxPrice = "9999999";
                        minTime = "";
                        maxTime = "";
                        district = "";
                        smallWork = "";
                        bigWork = "";
                        ic_screen.setVisibility(View.VISIBLE);
                        view_bg.setVisibility(View.VISIBLE);
                    } else {
                        ic_screen.setVisibility(View.GONE);
                        view_bg.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cb_price:
                    // Unchecking the filter box re-enters this listener for cb_screen, hiding the
                    // panel before the reload starts.
                    cb_screen.setChecked(false);
                    if (b) {
                        priceorder = "1";

                    } else {
                        priceorder = "0";
                    }
                    Refresh();
                    break;
                case R.id.cb_time:
                    cb_screen.setChecked(false);
                    if (b) {
                        timeorder = "1";
                    } else {
                        timeorder = "0";

                    }
                    Refresh();
                    break;
                case R.id.cb_distance:
                    cb_screen.setChecked(false);
                    // Distance sorting reorders only the rows already loaded and makes no server
                    // request.
                    item = sort(item, cb_distance.isChecked());
                    adapter.notifyDataSetChanged();

                    break;
            }

        }
    };
    /**
     * Maps the tapped tab's name to its type code and hides the price filter row for auction
     * orders only; it then closes the panel and loads page 1 directly, so no toast appears when
     * the location is missing.
     */
    private MyBaseRecycleAdapter.ItemClickListent itemClickListent = new MyBaseRecycleAdapter.ItemClickListent() {
        @Override
        public void OnItemClickListent(int i) {
            rl_price.setVisibility(View.VISIBLE);
            switch (titletypes.get(i).getName()) {
                case "个人订单":
                    type = "0";
                    break;
                case "班组订单":
                    type = "2";
                    break;
                case "特殊工种订单":
                    type = "1";
                    break;
                case "竞拍订单":
                    type = "3";
                    rl_price.setVisibility(View.GONE);
                    break;
            }
            cb_screen.setChecked(false);
            item.clear();
            adapter.notifyDataSetChanged();
            pageindex = 1;
            GetWillOrderList();


        }
    };

    /**
     * 选择日期，不显示时分秒
     */
    public void setTime(String title, final TextView tv_time) {
        // The date picker shows year, month and day only, starts at today, and writes the choice
        // as yyyy-MM-dd into the given TextView.
        final TimePickerView pickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View view) {
                tv_time.setText(getTime(date));
            }


        }).setTitleText(title).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").build();


        //设置时间
        Calendar calendar = Calendar.getInstance();
        pickerView.setDate(calendar);

        pickerView.show();

    }

    private String getTime(Date date) {
        // Uses the default locale; the yyyy-MM-dd form is what GetWillOrderList extends with start
        // and end times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
