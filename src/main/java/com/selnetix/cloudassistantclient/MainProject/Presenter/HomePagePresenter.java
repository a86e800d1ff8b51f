/*
 * Drives the home page. It fetches the user's in-progress order count, the device location, work
 * types and the list of orders waiting to be grabbed, and it sends order-status updates and grab
 * requests. Every method first checks connectivity through MyApp and shows a network-error toast
 * instead of calling the model when offline. JSON replies are decoded with Gson into a bean whose
 * returnCode "200" selects the view's success callback, and any other code toasts the server's
 * msg. The view is checked inside the callbacks because replies arrive after the call returns.
 */
package com.selnetix.cloudassistantclient.MainProject.Presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.OderingBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.HomePageModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.HomePageView;
import com.selnetix.cloudassistantclient.MainProject.Util.ConstantUtil;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.Map;

public class HomePagePresenter extends BasePresenter<HomePageModel, HomePageView> {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取我的订单数
     * @param map
     */
    public void getOderingCount(Map<String,String> map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.getOderingCount(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    if(getView()!=null){
                        OderingBean bean = new Gson().fromJson(value,OderingBean.class);
                        if(bean.getReturnCode().equals("200")){
                            // The count is read from returnData[0].data[0].count, so the code
                            // expects a "200" reply to hold at least one entry in both lists.
                            int mCount = bean.getReturnData().get(0).getData().get(0).getCount();
                            getView().GetMyOrderingCountSuccess(mCount);
                        }else{
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }
    /**
     * The location comes back from the model as an AMapLocation object rather than a JSON string,
     * and the call needs a Context.
     */
    public void getCurrentLocationLatLng(Context context){
        if(model!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.getCurrentLocationLatLng(context, new ResultImp<AMapLocation>() {
                @Override
                public void Result(AMapLocation value) {
                    // An error code of 0 passes the location to setCurrentLocationCity. Any other
                    // code calls getCurrentLocationCityFail instead.
                    if(value.getErrorCode() == 0) {
                        if (getView() != null) {
                            getView().setCurrentLocationCity(value);
                        }
                    }else  if (getView() != null) {
                        getView().getCurrentLocationCityFail();
                    }
                }
            });
        }
    }

    //获取工种
    public void GetWorkType(Map<String,String> map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetWorkType(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    GetWorkTypeBean bean = new Gson().fromJson(value,GetWorkTypeBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            // The request's parentid is handed back with the work-type list. For
                            // example, a request with parentid "3" yields GetWorkTypeSuccess(list,
                            // "3").
                            getView().GetWorkTypeSuccess(bean.getReturnData().get(0).getData(),map.get("parentid"));
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }
    /**
     * 获取待抢单列表
     * @param map
     */
    public void GetWillOrderList(Map  map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.GetWillOrderList(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    WillOrderListBean bean = new Gson().fromJson(value,WillOrderListBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            // Only the data list of the first returnData entry reaches the view.
                            getView().GetWillOrderListSuccess(bean.getReturnData().get(0).getData());
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    //更新订单状态
    public void UpdateOrderStatus(Map map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.UpdateOrderStatus(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    // The raw reply is logged through ConstantUtil before Gson parses it.
                    ConstantUtil.log_e("更新订单列表："+value);
                    BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            getView().UpdateOrderStatusSuccess();
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }
   //工人抢单
    public void gongrenAuction(Map map){
        if(model!=null&&getView()!=null){
            if(!MyApp.getInstance().getNetworkConnect()){
                getView().ToastMessage("网络异常");
                return;
            }
            model.gongrenAuction(map, new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    BaseBean bean = new Gson().fromJson(value,BaseBean.class);
                    // On success the view gets gongrenAuctionSuccess and then a toast of the
                    // server msg, so the message is shown on both outcomes.
                    if(bean.getReturnCode().equals("200")){
                        if(getView()!=null){
                            getView().gongrenAuctionSuccess();
                        }
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }else{
                        if(getView()!=null){
                            getView().ToastMessage(bean.getMsg());
                        }
                    }
                }
            });
        }
    }
}
